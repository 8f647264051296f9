package com.soldetia.app.bean;

/**
 * Purchase of a damaged book (no member is read yet).
 */
public class SunhuaiBean {
}
