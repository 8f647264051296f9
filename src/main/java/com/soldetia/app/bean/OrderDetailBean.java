/*
 * Holds one order's details as public fields: number, time, price, status and its text, buyer and
 * delivery contacts, and a nested list of line items. Each line item has its goods id, name,
 * price, quantity, status and picture URLs.
 */
package com.soldetia.app.bean;

import java.util.List;

public class OrderDetailBean {

    public OrderDetailsBean orderDetails;

    public static class OrderDetailsBean {

        public int id;
        public String order_num;
        public long time;
        public double order_price;
        public int status;
        public String statusStr;
        public int user_id;
        public String user_name;
        public String mobile;
        public String address;
        /**
         * Nothing here gives this a default, so it stays null unless it is assigned.
         */
        public List<DetailsListBean> detailsList;
        public int damagenum;
        public String delivery_name;
        public String delivery_mobile;
        public int delivery_status;
        public int is_show_giveBack;

        public static class DetailsListBean {

            public int id;
            public String dispatching_id;
            public long goods_id;
            public String goods_name;
            public String remark;
            public String pic_url;
            public double goods_price;
            public int sale;
            public int goods_num;
            public int status;
            /**
             * Both a full picture URL and a thumbnail URL are kept per item.
             */
            public String thumb_pic_url;
        }
    }
}
