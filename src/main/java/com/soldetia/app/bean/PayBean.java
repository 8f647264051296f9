package com.soldetia.app.bean;

/**
 * Payment methods of an order (no member is read yet).
 */
public class PayBean {
}
