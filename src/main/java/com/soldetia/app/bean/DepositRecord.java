package com.soldetia.app.bean;

/**
 * One deposit payment; start_time and end_time are millisecond timestamps.
 */
public class DepositRecord {
    private long id;
    private long payment_id;
    private double amount;
    private String start_time;
    private String end_time;
    private String statusStr;
    private int status;

    public long getId() {
        return id;
    }

    public long getPayment_id() {
        return payment_id;
    }

    public double getAmount() {
        return amount;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStatusStr() {
        return statusStr;
    }

    /** Also sets the text the row shows, as the server words each status. */
    public void setStatus(int status) {
        this.status = status;
        statusStr = status == 1 ? "已缴纳" : status == -1 ? "退款审核中" : "已退还";
    }
}
