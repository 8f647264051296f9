/*
 * Holder for a set of reviews: a page count, a goods picture, and a list of review entries. Each
 * entry holds goods data, the reviewer's name and picture, a creation time, the review text and
 * its pictures. The pictures come as nested PiclistBean items, each with one url. The class has
 * getters only.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * Reviews, of the user (myOrderEvaluate) or of one goods (queryOrderEvaluate, paged).
 */
public class MyCommentBean {
    /**
     * pages stays 0 when the reply gives no count, since an unset int field is 0.
     */
    private int pages;
    /**
     * This goods_pic is one picture for the whole reply; each entry below also carries its own
     * goods_pic.
     */
    private String goods_pic;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private long goods_id;
        private String goods_name;
        private String goods_pic;
        private double goods_price;
        /**
         * 0 = rental goods.
         */
        private int sale;
        private String user_name;
        private String user_pic;
        /**
         * Millisecond timestamp.
         */
        private long create_date;
        private String evaluate;
        /**
         * piclist stays null if the reply leaves it out, and the getter returns it as it is, so
         * callers must check for null.
         */
        private List<PiclistBean> piclist;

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

        public int getSale() {
            return sale;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public long getCreate_date() {
            return create_date;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public List<PiclistBean> getPiclist() {
            return piclist;
        }

        public static class PiclistBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }
    }
}
