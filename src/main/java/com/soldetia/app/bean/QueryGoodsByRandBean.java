package com.soldetia.app.bean;

/**
 * A randomly picked goods (queryGoodsByRand) for the home recommendation dialog.
 */
public class QueryGoodsByRandBean {
    private long id;
    private String goods_name;
    private String thumb_pic_url;

    public long getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getThumb_pic_url() {
        return thumb_pic_url;
    }
}
