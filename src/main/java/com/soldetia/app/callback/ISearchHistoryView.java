/*
 * Single method taking a SearchHistoryBean, usable as a lambda.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.SearchHistoryBean;

public interface ISearchHistoryView {

    void queryAccountSearch(SearchHistoryBean bean);
}
