package com.soldetia.app.bean;

/**
 * Alipay payment request data (no member is read yet).
 */
public class AlipayBean {
}
