/*
 * Holds one page of goods from querydayGoodsByRand, whose currPage and pageSize arguments choose
 * the page. The pages value arrives alongside the list, and each entry gives an id, a name and a
 * thumbnail.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * One page of goods of a type (querydayGoodsByRand).
 */
public class SecondGoodsListBean {
    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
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
}
