package com.soldetia.app.bean;

import java.util.List;

/**
 * Membership tiers and prices (queryVipType); a price status above 0 is the tier the user holds.
 */
public class VipBean {
    private List<VipTypeListBean> vipTypeList;

    public List<VipTypeListBean> getVipTypeList() {
        return vipTypeList;
    }

    public static class VipTypeListBean {
        /**
         * Period name, e.g. "季卡".
         */
        private String name;
        private List<VipPriceListBean> vipPriceList;

        public String getName() {
            return name;
        }

        public List<VipPriceListBean> getVipPriceList() {
            return vipPriceList;
        }

        public static class VipPriceListBean {
            private long id;
            /**
             * Tier of this price: 5 limit, 1 VIP, 4 super.
             */
            private int member_type;
            private double price;
            private int status;

            public long getId() {
                return id;
            }

            public int getMember_type() {
                return member_type;
            }

            public double getPrice() {
                return price;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
