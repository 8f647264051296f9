/*
 * Wraps a map so it can go into a Bundle as one Serializable; the map and its values must be
 * serializable when it is written.
 */
package com.soldetia.app.common.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 用于在 Bundle 中传递 Map
 */
public class SerializableMap implements Serializable {
    private final Map<String, Object> map;

    public SerializableMap(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
