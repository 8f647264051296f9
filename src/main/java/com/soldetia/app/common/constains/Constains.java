/*
 * String constants shared by name: WXAPPID, the cookie and user keys, the payment scene names, and
 * the MEMBER_TYPE and PREFER_TYPE keys.
 */
package com.soldetia.app.common.constains;

public class Constains {
    public static final String WXAPPID = "YOUR_WX_APP_ID";

    public static final String COOKIE = "cookie";
    public static final String USER = "user";

    public static final String DEPOSIT = "deposit";
    public static final String PAYSCENE = "paymenber";
    public static final String COMMONPAY = "conmmonpay";
    public static final String MENBERPAY = "menberpay";

    public static final String MEMBER_TYPE = "MEMBER_TYPE";
    public static final String PREFER_TYPE = "PREFER_TYPE";

}
