/*
 * Receives a MyCollectBean through collection_goodsList, plus a no-argument onFinish.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.MyCollectBean;

public interface ICollectView {

    void onFinish();

    void collection_goodsList(MyCollectBean bean);
}
