/*
 * Receives a MyCommentBean through myOrderEvaluate, plus a no-argument onFinish.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.MyCommentBean;

public interface IMyComment {

    void onFinish();

    void myOrderEvaluate(MyCommentBean bean);
}
