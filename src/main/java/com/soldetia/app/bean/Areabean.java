/*
 * Holds the region list for the picker; each entry pairs a long id with a display name, and the
 * class only offers getters.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * Regions for the region picker (regionList).
 */
public class Areabean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
