/*
 * Plain holder of a user's id, mobile, type and name, filled by LoginUser.getUser() and read back
 * by LoginUser.setUser(User).
 */
package com.soldetia.app.bean;

/**
 * The login user without membership data (see LoginUser.getUser()).
 */
public class User {
    /**
     * This is narrower than LoginUser's long id: getUser() casts with (int), so an id above
     * 2147483647 wraps.
     */
    private int userId;
    private long mobile;
    private int type;
    private String userName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
