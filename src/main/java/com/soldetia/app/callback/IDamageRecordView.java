/*
 * Receives DamageRecordBean, DamageDetailBean and SunhuaiBean, each through its own method, plus a
 * no-argument onFinish callback.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.DamageDetailBean;
import com.soldetia.app.bean.DamageRecordBean;
import com.soldetia.app.bean.SunhuaiBean;

public interface IDamageRecordView {

    void damageList(DamageRecordBean bean);

    void damageDetails(DamageDetailBean bean);

    void damageGoodsPurchase(SunhuaiBean b);


    void onFinish();
}
