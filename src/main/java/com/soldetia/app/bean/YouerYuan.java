package com.soldetia.app.bean;

/**
 * Kindergartens of a county (kindergarten; no member is read yet).
 */
public class YouerYuan {
}
