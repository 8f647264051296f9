/*
 * One kindergarten with courier tasks: its id, name and address, plus counts of deliveries and
 * pickups waiting there. It only offers getters.
 */
package com.soldetia.app.bean;

/**
 * A kindergarten with courier tasks (kindergartenWithTasks).
 */
public class DeliverInfo {
    private long id;
    private String name;
    private String address;
    private int deliverNum;
    private int pickupNum;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getDeliverNum() {
        return deliverNum;
    }

    public int getPickupNum() {
        return pickupNum;
    }
}
