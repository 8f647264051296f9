package com.soldetia.app.bean;

/**
 * Alipay payment request data (alipayBefore).
 */
public class AlipayBean {
    private boolean paid;

    public boolean isPaid() {
        return paid;
    }
}
