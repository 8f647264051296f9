package com.soldetia.app.callback;

import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.VipBean;

/**
 * View of the join-member screen: prices, the member order, and a refund request.
 */
public interface IJoinView {

    void queryVipType(VipBean bean);

    void addOrder(AddVipBean bean);

    void applyMemberRefund();
}
