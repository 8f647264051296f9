/*
 * Loads a user's personal-center data and checks whether the user may open a membership, reporting
 * each result to the ICenterView.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.CenterBean;
import com.soldetia.app.callback.ICenterView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 个人中心：首页数据、开通会员前的检查
 */
public class CenterPresenter extends BasePresenter {
	private final ICenterView view;
	public CenterPresenter(Context context, ICenterView view) {
		super(context);
		this.view = view;
	}

	public void homePage(String userId) {
		mRequestClient.homePage(userId).subscribe(new ProgressSubscriber<CenterBean>(mContext, false) {
			@Override
			public void onNext(CenterBean bean) {
				// A null bean is ignored, so homePage on the view only ever receives data.
				if (bean != null) {
					view.homePage(bean);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The view's onFinish runs after the subscriber's own onFinish.
				view.onFinish();
			}
		});
	}

	public void checkMemberOverflow(String userId) {
		mRequestClient.checkMemberOverflow(userId).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object o) {
				// Reaching onNext is the whole signal here: the returned object is ignored.
				view.checkMemberOverflow();
			}
		});
	}
}
