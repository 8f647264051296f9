/*
 * Single method taking a FreeVipBean, usable as a lambda.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.FreeVipBean;

public interface QueryVipTypeView {

    void queryFreeVipType(FreeVipBean obj);
}
