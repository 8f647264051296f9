package com.soldetia.app.bean;

/**
 * One damage record in detail (no member is read yet).
 */
public class DamageDetailBean {
}
