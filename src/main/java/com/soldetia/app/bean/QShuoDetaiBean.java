/*
 * Holds two lists for one detail response, one of ordered goods and one of dispatching records,
 * each typed by a nested static bean. Both lists start null and stay null until a setter fills
 * them. Each nested bean keeps a lock_idx and turns it into a readable label through getLockInfo
 * with the same formula, so the two methods must change together.
 */
package com.soldetia.app.bean;

import java.util.List;

public class QShuoDetaiBean {

    private List<OrderDetailesBean> OrderDetailes;
    private List<DispatchingDetailesBean> DispatchingDetailes;

    public List<OrderDetailesBean> getOrderDetailes() {
        return OrderDetailes;
    }

    public void setOrderDetailes(List<OrderDetailesBean> OrderDetailes) {
        this.OrderDetailes = OrderDetailes;
    }

    public List<DispatchingDetailesBean> getDispatchingDetailes() {
        return DispatchingDetailes;
    }

    public void setDispatchingDetailes(List<DispatchingDetailesBean> DispatchingDetailes) {
        this.DispatchingDetailes = DispatchingDetailes;
    }

    /**
     * One ordered goods line: ids, name, type name, picture url, count, sale value and a lock
     * slot.
     */
    public static class OrderDetailesBean {

        private int dispatchingID;
        private String pic_url;
        private String goods_name;
        private String goods_type_name;
        private long goods_id;
        private int goods_num;
        private int sale;

        public int getSale() {
            return sale;
        }

        public void setSale(int sale) {
            this.sale = sale;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(long goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_type_name() {
            return goods_type_name;
        }

        public void setGoods_type_name(String goods_type_name) {
            this.goods_type_name = goods_type_name;
        }

        /**
         * In getLockInfo, index 0 maps to the first label, and each run of 30 indexes shares the
         * same leading number.
         */
        private int lock_idx;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getDispatchingID() {
            return dispatchingID;
        }

        public void setDispatchingID(int dispatchingID) {
            this.dispatchingID = dispatchingID;
        }


        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public int getLock_idx() {
            return lock_idx;
        }

        public void setLock_idx(int lock_idx) {
            this.lock_idx = lock_idx;
        }

        /**
         * Integer division gives the first number and the remainder gives the second, each plus
         * one: 0 gives 1号柜1号箱, 29 gives 1号柜30号箱, 30 gives 2号柜1号箱, and 65 gives 3号柜6号箱.
         */
        public String getLockInfo() {
            return (lock_idx / 30 + 1) + "号柜" + (lock_idx % 30 + 1) + "号箱";
        }
    }

    /**
     * One dispatching record with address, contact name and mobile, status codes, time and order
     * number; mobile is a String here, while LoginUser stores it as a long.
     */
    public static class DispatchingDetailesBean {

        private String address;
        private int status;
        private String name;
        private String mobile;
        private int lock_idx;
        private int delivery_status;
        private long time;
        private int is_no_pick;
        private String order_num;

        /**
         * Returns an empty string for a null order_num; the other String getters in this class can
         * return null.
         */
        public String getOrder_num() {
            if (order_num == null)
                return "";
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public int getIs_no_pick() {
            return is_no_pick;
        }

        public void setIs_no_pick(int is_no_pick) {
            this.is_no_pick = is_no_pick;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getDelivery_status() {
            return delivery_status;
        }

        public void setDelivery_status(int delivery_status) {
            this.delivery_status = delivery_status;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getLock_idx() {
            return lock_idx;
        }

        public void setLock_idx(int lock_idx) {
            this.lock_idx = lock_idx;
        }

        /**
         * Uses the same formula as OrderDetailesBean.getLockInfo, so lock_idx 31 gives 2号柜2号箱 in
         * either class.
         */
        public String getLockInfo() {
            return (lock_idx / 30 + 1) + "号柜" + (lock_idx % 30 + 1) + "号箱";
        }
    }
}
