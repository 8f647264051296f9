/*
 * querydayGoodsByRand takes a SecondGoodsListBean; onFinish takes nothing.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.SecondGoodsListBean;

public interface ISecondaryListView {

    void querydayGoodsByRand(SecondGoodsListBean bean);

    void onFinish();
}
