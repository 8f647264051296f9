package com.soldetia.app.bean;

/**
 * Personal data of the user (personalData); sex is the text shown.
 */
public class PersonBean {
    private String userName;
    private String photo;
    private String sex;
    private String mobile;

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }
}
