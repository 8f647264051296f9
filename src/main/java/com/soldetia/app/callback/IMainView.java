/*
 * Single-method callback taking a QueryGoodsByRandBean, the same parameter type as
 * IHomeView.queryGoodsByRand.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.QueryGoodsByRandBean;

public interface IMainView {
    void queryGoodsByRand(QueryGoodsByRandBean queryGoodsByRandBean);
}
