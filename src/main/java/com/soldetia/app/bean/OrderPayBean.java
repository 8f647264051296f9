package com.soldetia.app.bean;

/**
 * Payment data of an unpaid order (queryPayOrder); sale 1 means it has to be paid.
 */
public class OrderPayBean {
    private int sale;
    private long orderId;
    private double amount;

    public int getSale() {
        return sale;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }
}
