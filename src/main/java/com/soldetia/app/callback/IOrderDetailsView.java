/*
 * showData takes an OrderDetailBean; cancelSuccess carries no data.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.OrderDetailBean;

public interface IOrderDetailsView {
    void showData(OrderDetailBean bean);

    void cancelSuccess();

}
