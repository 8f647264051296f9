/*
 * Holder for one page of the user's collected goods. Each entry has a goods id, name, thumbnail,
 * price and sale flag, all read through getters.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * A page of the user's collected goods (collection_goodsList).
 */
public class MyCollectBean {
    private List<CollectionsListBean> collectionsList;

    public List<CollectionsListBean> getCollectionsList() {
        return collectionsList;
    }

    public static class CollectionsListBean {
        private long goods_id;
        private String goods_name;
        private String thumb_pic_url;
        /**
         * Price is a double; the goods id is a long, so it matches other goods ids held as long.
         */
        private double goods_price;
        /**
         * 0 = rental goods.
         */
        private int sale;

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

        public int getSale() {
            return sale;
        }
    }
}
