/*
 * Holds a comment upload: order number, user id and a list of per-goods entries with dispatch and
 * goods ids, text, star rating and picture URL. Every string getter returns an empty string in
 * place of null, and getList returns an empty list when none is set.
 */
package com.soldetia.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传评论实体对象
 */
public class PostPinglunBean {

    private String order_num;
    private long user_id;
    private List<ListBean> list;

    public String getOrder_num() {
        return order_num == null ? "" : order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public List<ListBean> getList() {
        // The empty list is created per call and not stored, so items added to it are lost.
        return list == null ? new ArrayList<ListBean>() : list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry per rated goods item, keyed by dispatch_id and goods_id.
     */
    public static class ListBean {

        private long dispatch_id;
        private long goods_id;
        private String evaluate;
        /**
         * The rating is a String here, while PingjiaBeab's entries use a float.
         */
        private String stars;
        private String pic_url;

        public long getDispatch_id() {
            return dispatch_id;
        }

        public void setDispatch_id(long dispatch_id) {
            this.dispatch_id = dispatch_id;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(long goods_id) {
            this.goods_id = goods_id;
        }

        public String getEvaluate() {
            return evaluate == null ? "" : evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getStars() {
            return stars == null ? "" : stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getPic_url() {
            return pic_url == null ? "" : pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
