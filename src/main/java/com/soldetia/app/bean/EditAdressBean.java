package com.soldetia.app.bean;

/**
 * An address to edit (no member is read yet).
 */
public class EditAdressBean {
}
