package com.soldetia.app.bean;

import java.util.List;

/**
 * The user's deposit (requestDeposit): texts to show, amount, state code and payment records.
 */
public class Deposit {
    private String desc;
    private String status;
    /**
     * 1 paid, -1 refund pending, else not paid.
     */
    private int statusCode;
    private String amount;
    private List<DepositRecord> records;

    public String getDesc() {
        return desc;
    }

    public String getStatus() {
        return status;
    }

    public int statusCode() {
        return statusCode;
    }

    public String getAmount() {
        return amount;
    }

    public List<DepositRecord> getRecords() {
        return records;
    }
}
