/*
 * retrievingListdetails receives a QShuoDetaiBean holding order and dispatching lists;
 * updatestatus carries nothing.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.QShuoDetaiBean;

public interface ITaskDetaiView {

    void updatestatus();

    void retrievingListdetails(QShuoDetaiBean qShuoDetaiBean);
}
