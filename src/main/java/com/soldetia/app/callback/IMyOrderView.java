/*
 * showData takes an OrderPageBean; finish takes nothing.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.OrderPageBean;

public interface IMyOrderView {

    void finish();

    void showData(OrderPageBean bean);
}
