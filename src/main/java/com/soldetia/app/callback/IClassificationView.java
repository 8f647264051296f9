/*
 * Receives a ClassificationBean and a SecondGoodsListBean; querydayGoodsByRand matches
 * ISecondaryListView's signature, and onFinish takes nothing.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.ClassificationBean;
import com.soldetia.app.bean.SecondGoodsListBean;

public interface IClassificationView {

    void queryGoodsType(ClassificationBean bean);

    void querydayGoodsByRand(SecondGoodsListBean bean);

    void onFinish();
}
