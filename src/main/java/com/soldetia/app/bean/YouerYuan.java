/*
 * Holds the list returned by RequestClient.kindergarten(provinceId, cityId, countyId). Each entry
 * gives an id and a name, and the list is null when absent.
 */
package com.soldetia.app.bean;

import java.util.List;

/**
 * Kindergartens of a county (kindergarten).
 */
public class YouerYuan {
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
