package com.soldetia.app.bean;

/**
 * One delivery box entry and its count, sent as JSON to affirmDispatching.
 */
public class PeisongBean {
    private final long id;
    private final int goods_num;

    public PeisongBean(long id, int goods_num) {
        this.id = id;
        this.goods_num = goods_num;
    }

    public long getId() {
        return id;
    }

    public int getGoods_num() {
        return goods_num;
    }
}
