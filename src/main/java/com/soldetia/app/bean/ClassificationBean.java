/*
 * Holds the goods types of an area. Each entry implements NameIdAvailable, so a picker can show
 * its name and hand back its int id.
 */
package com.soldetia.app.bean;

import com.soldetia.app.interfaces.NameIdAvailable;

import java.util.List;

/**
 * Goods types of one area (queryGoodsType).
 */
public class ClassificationBean {
    private List<GoodsTypeListBean> goodsTypeList;

    public List<GoodsTypeListBean> getGoodsTypeList() {
        return goodsTypeList;
    }

    public static class GoodsTypeListBean implements NameIdAvailable {
        private int id;
        private String goods_type_name;

        @Override
        public int getId() {
            return id;
        }

        /**
         * The wheel picker shows the type name.
         */
        @Override
        public String getName() {
            return goods_type_name;
        }

        /**
         * Returns the same value as getName, under the field's own name.
         */
        public String getGoods_type_name() {
            return goods_type_name;
        }
    }
}
