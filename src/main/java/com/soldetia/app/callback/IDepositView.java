/*
 * onDepositRefundInit takes a raw String-to-Object map, onDeposit and onPayDeposit take typed
 * beans, and onRefundDeposit takes nothing.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.Deposit;

import java.util.Map;

public interface IDepositView {

    void onDepositRefundInit(Map<String, Object> b);

    void onDeposit(Deposit b);

    void onPayDeposit(AddVipBean b);

    void onRefundDeposit();
}
