/*
 * Runs the password-reset requests and tells the IForgetView when each one succeeds. The result
 * objects are ignored, since every view method here takes no arguments, so only reaching onNext
 * matters.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.callback.IForgetView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 忘记密码：发送验证码、校验验证码、设置新密码
 */
public class ForgetPresenter extends BasePresenter {
	private final IForgetView iForgetView;
	public ForgetPresenter(Context context, IForgetView view) {
		super(context);
		this.iForgetView = view;
	}

	public void sendSms(String username, String type) {
		// This is the same sendSms request that CanReceivePresenter uses, here given the username
		// in the mobile position.
		mRequestClient.sendSms(username, type).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iForgetView != null) {
					iForgetView.onGetCodeSucceed();
				}
			}
		});
	}

	public void updateMobilesVerify(String mobile, String sms) {
		mRequestClient.updateMobilesVerify(mobile, sms).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iForgetView != null) {
					iForgetView.updateMobilesVerify();
				}
			}
		});
	}

	public void forgetPassword(String mobile, String sms, String password, String rePassword) {
		// password and rePassword are sent as they are; this method does not compare them.
		mRequestClient.forgetPassword(mobile, sms, password, rePassword).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iForgetView != null) {
					iForgetView.forgetPassword();
				}
			}
		});
	}
}
