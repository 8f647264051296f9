/*
 * Holder for a user's damage records. Each entry has a picture, goods name, price, status and
 * goodsDamageId. The list also carries one int discount that applies to the whole set.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * Damage records of a user (damageList); discount is passed on to DamageAdapter.
 */
public class DamageRecordBean {
    private int discount;
    private List<ListBean> list;

    public int getDiscount() {
        return discount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String picUrl;
        private String goodsName;
        private double price;
        /**
         * 0 = not yet bought.
         */
        private int status;
        /**
         * goodsDamageId is the long key of the record a row stands for.
         */
        private long goodsDamageId;

        public String getPicUrl() {
            return picUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public long getGoodsDamageId() {
            return goodsDamageId;
        }
    }
}
