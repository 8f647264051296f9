package com.soldetia.app.bean;

/**
 * Personal centre summary (homePage; no member is read yet).
 */
public class CenterBean {
}
