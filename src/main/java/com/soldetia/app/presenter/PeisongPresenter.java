/*
 * Loads a user's dispatching data and confirms it, passing each reply to the IPeisongView stored
 * at construction, which may be null and is checked in every callback. The query also forwards
 * onFinish after the base handling runs, so the view learns when that request ends.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.PesisongBean;
import com.soldetia.app.bean.SureBean;
import com.soldetia.app.callback.IPeisongView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class PeisongPresenter extends BasePresenter {
	private final IPeisongView iPeisongView;
	public PeisongPresenter(Context context, IPeisongView iPeisongView) {
		super(context);
		this.iPeisongView = iPeisongView;
	}

	public void queryDispatching(String userId) {
		mRequestClient.queryDispatching(userId).subscribe(new ProgressSubscriber<PesisongBean>(mContext) {
			@Override
			public void onNext(PesisongBean bean) {
				if (iPeisongView != null && bean != null) {
					iPeisongView.queryDispatching(bean);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (iPeisongView != null) {
					iPeisongView.onFinish();
				}
			}
		});
	}

	public void affirmDispatching(String userId, String json) {
		mRequestClient.affirmDispatching(userId, json).subscribe(new ProgressSubscriber<SureBean>(mContext) {
			@Override
			public void onNext(SureBean bean) {
				// Unlike the query, a null SureBean is still passed on here.
				if (iPeisongView != null) {
					iPeisongView.affirmDispatching(bean);
				}
			}
		});
	}
}
