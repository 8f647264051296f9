package com.soldetia.app.callback;

import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.VipBean;

/**
 * Adds applyMemberRefund to IJoinView's methods; the two interfaces are unrelated types.
 */
public interface IJoinView2 {

    void queryVipType(VipBean bean);

    void addOrder(AddVipBean bean);

    void applyMemberRefund();
}
