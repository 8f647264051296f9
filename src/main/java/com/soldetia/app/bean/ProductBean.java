/*
 * Holds one goods item as Gson parses it from queryGoodsDetails or findNextGoodsBySort, with keys
 * matching the field names. The goods pictures and the latest review's pictures share the nested
 * PicListBean type. The review itself sits in a nested EvaluateBean, which stays null when the key
 * is missing.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * Goods details (queryGoodsDetails, findNextGoodsBySort) with its pictures, HTML details and the
 * latest review.
 */
public class ProductBean {
    private long goods_id;
    /**
     * These are kept as longs, while findNextGoodsBySort takes the type as a String and sortIdx as
     * an int. A caller passing them to the next lookup has to convert them.
     */
    private long goods_type;
    private long sortIdx;
    private String goods_name;
    private String share_url;
    private int currHoldNum;
    /**
     * 0 = not collected by the user.
     */
    private int collectionStatus;
    private List<PicListBean> picList;
    private String details;
    private EvaluateBean evaluate;

    public long getGoods_id() {
        return goods_id;
    }

    public long getGoods_type() {
        return goods_type;
    }

    public long getSortIdx() {
        return sortIdx;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getCurrHoldNum() {
        return currHoldNum;
    }

    public int getCollectionStatus() {
        return collectionStatus;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public String getDetails() {
        return details;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public static class PicListBean {
        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }

    /**
     * The latest review; piclist is null when the goods has no review.
     */
    public static class EvaluateBean {
        private int evaluate_num;
        private String user_pic;
        private String user_name;
        private String evaluate;
        /**
         * The key is piclist with a lower-case l, unlike picList on the goods. Gson matches names
         * exactly, so the two spellings must stay distinct.
         */
        private List<PicListBean> piclist;

        public int getEvaluate_num() {
            return evaluate_num;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public List<PicListBean> getPiclist() {
            return piclist;
        }
    }
}
