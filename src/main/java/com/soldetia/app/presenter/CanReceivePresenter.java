/*
 * Runs the three network requests for changing a phone number and hands each result to the
 * ICanReceiveView. Each request subscribes a ProgressSubscriber that overrides only onNext, so the
 * view hears only of results that arrive. Errors are left to that subscriber's own handling.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.callback.ICanReceiveView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 修改手机号：给手机号发验证码、校验原手机号的验证码、保存新手机号
 */
public class CanReceivePresenter extends BasePresenter {
	private final ICanReceiveView iCanReceiveView;
	public CanReceivePresenter(Context context, ICanReceiveView view) {
		super(context);
		this.iCanReceiveView = view;
	}

	public void sendSmsUpdataPhoneNumber(String mobile, String type) {
		mRequestClient.sendSms(mobile, type).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				// The null check lets the presenter be built without a view, in which case results
				// are dropped.
				if (iCanReceiveView != null) {
					iCanReceiveView.sendSmsUpdataPhoneNumber(object);
				}
			}
		});
	}

	public void updateMobilesVerify(String mobile, String sms) {
		mRequestClient.updateMobilesVerify(mobile, sms).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iCanReceiveView != null) {
					iCanReceiveView.updateMobilesVerify(object);
				}
			}
		});
	}

	public void updateMobileSave(String userId, String mobile, String sms) {
		mRequestClient.updateMobileSave(userId, mobile, sms).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iCanReceiveView != null) {
					iCanReceiveView.updateMobileSave(object);
				}
			}
		});
	}
}
