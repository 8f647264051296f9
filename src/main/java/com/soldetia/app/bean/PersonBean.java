package com.soldetia.app.bean;

/**
 * Personal data of the user (personalData; no member is read yet).
 */
public class PersonBean {
}
