/*
 * Read-only holder of one damage record's detail: the goods name, picture, reason, two prices and
 * a status code.
 */
package com.soldetia.app.bean;

/**
 * One damage record in detail (damageDetails).
 */
public class DamageDetailBean {
    private String goodsName;
    private String picUrl;
    private String reason;
    private double price;
    private double purchasePrice;
    /**
     * 0 = not yet bought.
     */
    private int status;

    public String getGoodsName() {
        return goodsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getReason() {
        return reason;
    }

    public double getPrice() {
        return price;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    /**
     * Only status 0 is given a meaning here; other codes are left to the code that reads them.
     */
    public int getStatus() {
        return status;
    }
}
