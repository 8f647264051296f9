package com.soldetia.app.bean;

/**
 * Regions for the region picker (regionList; no member is read yet).
 */
public class Areabean {
}
