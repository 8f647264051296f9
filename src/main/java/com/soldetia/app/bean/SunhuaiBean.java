package com.soldetia.app.bean;

/**
 * Pay order to buy a damaged or unreturned book (damageGoodsPurchase).
 */
public class SunhuaiBean {
    private long orderId;
    private double amount;

    public long getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }
}
