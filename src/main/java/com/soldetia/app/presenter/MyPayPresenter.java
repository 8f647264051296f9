/*
 * Fetches the payment options for an order and prepares a WeChat or Alipay payment, each through
 * mRequestClient, passing the bean from onNext to the view stored at construction. The three
 * methods are independent of each other, and in each one a null bean is dropped, so the view is
 * called only with data.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.AlipayBean;
import com.soldetia.app.bean.PayBean;
import com.soldetia.app.bean.WeChatPayBean;
import com.soldetia.app.callback.IMypayView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 支付：查询支付方式、微信/支付宝下单
 */
public class MyPayPresenter extends BasePresenter {
	private final IMypayView view;
	public MyPayPresenter(Context context, IMypayView view) {
		super(context);
		this.view = view;
	}

	public void queryPayMethod(String orderId) {
		mRequestClient.queryPayMethod(orderId).subscribe(new ProgressSubscriber<PayBean>(mContext) {
			@Override
			public void onNext(PayBean bean) {
				if (bean != null) {
					view.queryPayMethod(bean);
				}
			}
		});
	}

	/**
	 * Takes both the order and the user, whereas queryPayMethod needs only the order id;
	 * alipayBefore has the same shape as this one.
	 */
	public void wechatPayBefore(String orderId, String userId) {
		mRequestClient.wechatPayBefore(orderId, userId).subscribe(new ProgressSubscriber<WeChatPayBean>(mContext) {
			@Override
			public void onNext(WeChatPayBean bean) {
				if (bean != null) {
					view.wechatPayBefore(bean);
				}
			}
		});
	}

	public void alipayBefore(String orderId, String userId) {
		mRequestClient.alipayBefore(orderId, userId).subscribe(new ProgressSubscriber<AlipayBean>(mContext) {
			@Override
			public void onNext(AlipayBean bean) {
				if (bean != null) {
					view.alipayBefore(bean);
				}
			}
		});
	}
}
