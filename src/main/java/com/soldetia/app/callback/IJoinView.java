package com.soldetia.app.callback;

import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.VipBean;

/**
 * Same two methods as IJoinView2, which also has applyMemberRefund.
 */
public interface IJoinView {

    void queryVipType(VipBean bean);
    void addOrder(AddVipBean bean);

}
