package com.soldetia.app.bean;

import java.util.List;

/**
 * Payment methods of an order and the ms left to pay it (queryPayMethod).
 */
public class PayBean {
    private long remainTime;
    private List<PayMethodBean> payMethods;

    public long getRemainTime() {
        return remainTime;
    }

    public List<PayMethodBean> getPayMethods() {
        return payMethods;
    }

    public static class PayMethodBean {
        /**
         * "wechat" or "alipay".
         */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
