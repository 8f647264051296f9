package com.soldetia.app.bean;

/**
 * The user's delivery addresses (no member is read yet).
 */
public class AdressBean {
}
