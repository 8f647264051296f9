/*
 * Fetches the details of a damaged book and buys it, passing each result to the IDamageRecordView.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.DamageDetailBean;
import com.soldetia.app.bean.SunhuaiBean;
import com.soldetia.app.callback.IDamageRecordView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 损坏图书详情与购买
 */
public class DamageDetailPresenter extends BasePresenter {
	private final IDamageRecordView view;
	public DamageDetailPresenter(Context context, IDamageRecordView view) {
		super(context);
		this.view = view;
	}

	public void damageDetails(String goodsDamageId) {
		mRequestClient.damageDetails(goodsDamageId).subscribe(new ProgressSubscriber<DamageDetailBean>(mContext) {
			@Override
			public void onNext(DamageDetailBean bean) {
				// A null result is not passed on to the view.
				if (bean != null) {
					view.damageDetails(bean);
				}
			}

			@Override
			public void onFinish() {
				// The view's onFinish is called only after the base class's onFinish.
				super.onFinish();
				view.onFinish();
			}
		});
	}

	/**
	 * One of goodsDamageId (a damage record) and dispatchingId (a book never returned) is "".
	 */
	public void damageGoodsPurchase(String userId, String goodsDamageId, String dispatchingId) {
		// All three ids go to the request as given, including the empty one. A non-null
		// SunhuaiBean goes to damageGoodsPurchase, and since there is no onFinish override here,
		// this request never calls the view's onFinish.
		mRequestClient.damageGoodsPurchase(userId, goodsDamageId, dispatchingId).subscribe(new ProgressSubscriber<SunhuaiBean>(mContext) {
			@Override
			public void onNext(SunhuaiBean bean) {
				if (bean != null) {
					view.damageGoodsPurchase(bean);
				}
			}
		});
	}
}
