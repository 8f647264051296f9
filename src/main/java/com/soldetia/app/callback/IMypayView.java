/*
 * Receives the payment method bean and separate WeChat and Alipay pre-payment beans, one method
 * each.
 */
package com.soldetia.app.callback;

import com.soldetia.app.bean.AlipayBean;
import com.soldetia.app.bean.PayBean;
import com.soldetia.app.bean.WeChatPayBean;

public interface IMypayView {

    void queryPayMethod(PayBean bean);

    void wechatPayBefore(WeChatPayBean bean);

    void alipayBefore(AlipayBean bean);
}
