/*
 * Data holder for the personal centre page. It holds the user's name and picture, membership type
 * and end time, deposit state and order counts by stage. It also has a damage count, the clock-in
 * membership and the service phone, all read through getters only.
 */
package com.soldetia.app.bean;

import com.soldetia.app.clockIn.model.ClockinInfo;

/**
 * Personal centre summary (homePage). member_end_time is in ms (0 = none); deposit_status 1 paid,
 * 0 none, -1 refund pending; clockinMember is null when the user is in no clock-in class.
 */
public class CenterBean {
    private String user_name;
    private String user_pic;
    private int member_type;
    private long member_end_time;
    private int deposit_status;
    /**
     * Order counts by stage: waiting to be delivered, waiting to be received, waiting to be
     * returned, and completed. damage_num below counts damage records. Each stays 0 if the reply
     * leaves it out.
     */
    private int wait_deliver_num;
    private int wait_receive_num;
    private int wait_return_num;
    private int completed_num;
    private int damage_num;
    private ClockinInfo clockinMember;
    private String service_phone;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public int getMember_type() {
        return member_type;
    }

    public long getMember_end_time() {
        return member_end_time;
    }

    public int getDeposit_status() {
        return deposit_status;
    }

    public int getWait_deliver_num() {
        return wait_deliver_num;
    }

    public int getWait_receive_num() {
        return wait_receive_num;
    }

    public int getWait_return_num() {
        return wait_return_num;
    }

    public int getCompleted_num() {
        return completed_num;
    }

    public int getDamage_num() {
        return damage_num;
    }

    public ClockinInfo getClockinMember() {
        return clockinMember;
    }

    public String getService_phone() {
        return service_phone;
    }
}
