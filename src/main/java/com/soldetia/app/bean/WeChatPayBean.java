package com.soldetia.app.bean;

/**
 * WeChat payment request data (no member is read yet).
 */
public class WeChatPayBean {
}
