package com.soldetia.app.bean;

/**
 * WeChat payment request data (wechatPayBefore).
 */
public class WeChatPayBean {
    private boolean paid;

    public boolean isPaid() {
        return paid;
    }
}
