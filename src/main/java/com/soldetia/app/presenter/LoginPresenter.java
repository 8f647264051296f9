/*
 * Signs a user in three ways: with account and password, with a WeChat profile, or by binding a
 * mobile number with an SMS code. Every path takes the same steps on success: it stores the
 * returned LoginUser in the AppData singleton, sets up the push alias, then notifies the login
 * view. A null view or a null user skips all three steps, so nothing is stored.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.AppData;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.callback.ILoginView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class LoginPresenter extends BasePresenter {
	private final ILoginView loginView;
	public LoginPresenter(Context context, ILoginView view) {
		super(context);
		this.loginView = view;
	}

	/**
	 * deviceToken goes to the server along with the credentials. The view callback runs only after
	 * AppData already holds the user, so the view can read the stored session.
	 */
	public void login(String userName, String passWord, String deviceToken) {
		mRequestClient.login(userName, passWord, deviceToken).subscribe(new ProgressSubscriber<LoginUser>(mContext) {
			@Override
			public void onNext(LoginUser user) {
				if (loginView != null && user != null) {
					AppData.getInstance().setUser(user);
					AppData.getInstance().setupPushAliasIfNeed(mContext);
					loginView.onLoginSucceed(user);
				}
			}
		});
	}
	
	public void wechatLogin(String nickName, String headImg, String openId) {
		mRequestClient.wechatLogin(nickName, headImg, openId).subscribe(new ProgressSubscriber<LoginUser>(mContext) {
			@Override
			public void onNext(LoginUser user) {
				if (loginView != null && user != null) {
					AppData.getInstance().setUser(user);
					AppData.getInstance().setupPushAliasIfNeed(mContext);
					// The WeChat and bind-mobile paths pass the inner user from getUser(), while
					// plain login passes the whole LoginUser.
					loginView.onWXLoginSucceed(user.getUser());
				}
			}
		});
	}
	
	/**
	 * Results are handled as in wechatLogin, except that the view is told through bindMobile
	 * rather than onWXLoginSucceed.
	 */
	public void bindMobile(String userId, String mobile, String sms, String openId) {
		mRequestClient.bindMobile(userId, mobile, sms, openId).subscribe(new ProgressSubscriber<LoginUser>(mContext) {
			@Override
			public void onNext(LoginUser user) {
				if (loginView != null && user != null) {
					AppData.getInstance().setUser(user);
					AppData.getInstance().setupPushAliasIfNeed(mContext);
					loginView.bindMobile(user.getUser());
				}
			}
		});
	}
}
