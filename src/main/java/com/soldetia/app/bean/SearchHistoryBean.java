package com.soldetia.app.bean;

import java.util.List;

/**
 * The user's search history (queryAccountSearch / addAccountSearch), newest first.
 */
public class SearchHistoryBean {
    private List<String> searchList;

    public List<String> getSearchList() {
        return searchList;
    }
}
