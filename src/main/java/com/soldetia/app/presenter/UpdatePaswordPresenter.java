/*
 * Sends a password change, with the old password and the new one twice, through mRequestClient and
 * tells the view when the reply arrives.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.callback.IUpdatePaswordView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class UpdatePaswordPresenter extends BasePresenter {
	private final IUpdatePaswordView iUpdatePaswordView;
	public UpdatePaswordPresenter(Context context, IUpdatePaswordView view) {
		super(context);
		this.iUpdatePaswordView = view;
	}

	public void updatePassword(String userId, String oldPassword, String newPassword, String rePassword) {
		// All four values go to the server unchanged, and the reply body is ignored.
		mRequestClient.updatePassword(userId, oldPassword, newPassword, rePassword).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iUpdatePaswordView != null) {
					iUpdatePaswordView.updatePassword();
				}
			}
		});
	}
}
