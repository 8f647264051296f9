/*
 * Models one page of orders: the paging counts plus a list of orders, each with its own list of
 * line items. Orders carry an isSelect flag and items a childSelect flag beside the order data.
 */
package com.soldetia.app.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderPageBean {

    public int currPage;
    public int pageSize;
    public int total;
    public int pages;
    public List<ListBeanX> list;

    public static class ListBeanX {

        public long id;
        public int is_evaluated;
        public int status;
        public String statusStr;
        public String order_num;
        public int user_id;
        public List<ListBean> list;
        /**
         * This is a boxed Long, so unlike the primitive ids it can be null.
         */
        public Long book_package_id;
        public String goods_name;
        public int goods_num;
        public int listNum;
        public boolean isSelect;

        public double order_price;
        public int delivery_status;

        /**
         * Only this nested type implements Serializable; the page and order types do not.
         */
        public static class ListBean implements Serializable {

            public long id;
            public long dispatching_id;
            public BigDecimal goods_price;
            public int goods_num;
            public int sale;
            public int status;
            public String pic_url;
            public String thumb_pic_url;
            public String goods_name;
            public String remark;
            public String lock_idx;
            private boolean childSelect;

            /**
             * Each get and set writes the flag and the item id to standard output before returning
             * or storing.
             */
            public boolean isChildSelect() {
                System.out.println("get childSelect:"+childSelect+" for id:"+id);
                return childSelect;
            }

            public void setChildSelect(boolean childSelect) {
                System.out.println("set childSelect:"+childSelect+" for id:"+id);
                this.childSelect = childSelect;
            }
        }
    }
}
