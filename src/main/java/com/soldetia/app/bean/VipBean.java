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
        private List<VipPriceListBean> vipPriceList;

        public List<VipPriceListBean> getVipPriceList() {
            return vipPriceList;
        }

        public static class VipPriceListBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
