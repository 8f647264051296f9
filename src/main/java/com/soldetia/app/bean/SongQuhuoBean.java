package com.soldetia.app.bean;

/**
 * Courier delivery / pickup list (no member is read yet).
 */
public class SongQuhuoBean {
}
