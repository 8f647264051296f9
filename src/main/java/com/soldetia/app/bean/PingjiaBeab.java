/*
 * Holds an order's follow-up evaluation: user id, order number and a list of per-goods entries
 * with rating, text, pictures and quantity. Each entry starts at 5 stars, and its text and picture
 * getters return an empty string for null. After the first call, setUrls adds one URL per call.
 */
package com.soldetia.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 继续评价相关实体对象
 */
public class PingjiaBeab {

    private long user_id;
    private String order_num;
    private List<ListBean> list;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private long dispatch_id;
        private long goods_id;
        private String evaluate;
        /**
         * The rating starts at 5.0 until setStars changes it.
         */
        private float stars = 5.0f;
        private String order_num;
        private String thumb_pic_url;
        private String pic_url;
        private int goods_num;

        public String getPic_url() {
            return pic_url == null ? "" : pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }


        private ArrayList<String> urls;

        public float getStars() {
            return stars;
        }

        public void setStars(float stars) {
            this.stars = stars;
        }

        public String getEvaluate() {
            return evaluate == null ? "" : evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        /**
         * A null list yields a fresh empty list that is not stored, so adding to that result never
         * reaches this entry.
         */
        public ArrayList<String> getUrls() {
            return urls == null ? new ArrayList<String>() : urls;
        }

        // 首次设置时复制全部，之后只追加传入列表的第一项
        public void setUrls(ArrayList<String> splice) {
            // Empty or unset urls take the copy-all branch. With urls [a, b], setUrls([c, d])
            // gives [a, b, c]. A later call with an empty list throws on get(0).
            if (getUrls().size() < 1) {
                this.urls = new ArrayList<>();
                this.urls.addAll(splice);
            } else {
                // The current URLs are staged in urls2 so that urls can be cleared and refilled in
                // place, keeping the same list object.
                urls2.clear();
                urls2.addAll(getUrls());
                urls2.add(splice.get(0));
                this.urls.clear();
                this.urls.addAll(urls2);
            }
        }

        /**
         * Scratch list used only by setUrls. It is initialised with the object, before any method
         * can run.
         */
        private final ArrayList<String> urls2 = new ArrayList<>();


        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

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

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getThumb_pic_url() {
            return thumb_pic_url;
        }

        public void setThumb_pic_url(String thumb_pic_url) {
            this.thumb_pic_url = thumb_pic_url;
        }


    }
}
