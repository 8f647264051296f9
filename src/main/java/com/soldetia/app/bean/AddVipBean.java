package com.soldetia.app.bean;

/**
 * A payment order to pay on the pay screen.
 */
public class AddVipBean {
    private long orderId;
    private double amount;

    public long getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }
}
