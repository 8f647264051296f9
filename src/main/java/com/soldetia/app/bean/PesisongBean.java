/*
 * Holds the delivery box returned by queryDispatching. Gson fills it from JSON whose keys match
 * the field names, so renaming a field loses its value. Goods to buy and goods to rent come as two
 * separate lists of near-identical entries, and the per-entry count is the only value that can
 * change after parsing.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * The user's delivery box (queryDispatching): goods to buy, goods to rent, and how many books the
 * user holds out of the allowed maximum.
 */
public class PesisongBean {
    private int goods_books_num;
    /**
     * This is a String, unlike the int count above it, so comparing the two needs a parse first.
     */
    private String holding_books_max;
    /**
     * Gson leaves this null when the key is missing, so callers check before iterating.
     */
    private List<DispatchingOrderListBean> dispatchingOrderList;
    private List<DispatchingRentListBean> dispatchingRentList;

    public int getGoods_books_num() {
        return goods_books_num;
    }

    public String getHolding_books_max() {
        return holding_books_max;
    }

    public List<DispatchingOrderListBean> getDispatchingOrderList() {
        return dispatchingOrderList;
    }

    public List<DispatchingRentListBean> getDispatchingRentList() {
        return dispatchingRentList;
    }

    public static class DispatchingOrderListBean {
        private long id;
        private long goods_id;
        private String goods_name;
        /**
         * The picture key here is goods_pic, while rent entries use thumb_pic_url.
         */
        private String goods_pic;
        private double goods_price;
        private int goods_num;

        public long getId() {
            return id;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public int getGoods_num() {
            return goods_num;
        }

        /**
         * This is the only setter, so a changed count can be kept on the entry. id and goods_num
         * are also the two values a PeisongBean takes.
         */
        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }
    }

    public static class DispatchingRentListBean {
        private long id;
        private long goods_id;
        private String goods_name;
        private String thumb_pic_url;
        private double goods_price;
        private int goods_num;

        public long getId() {
            return id;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getThumb_pic_url() {
            return thumb_pic_url;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }
    }
}
