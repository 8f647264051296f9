/*
 * Sends the home screen's four requests through the inherited mRequestClient and hands each result
 * to the IHomeView given at construction. Each method subscribes a ProgressSubscriber whose onNext
 * forwards the response. The view may be null, so every callback checks it first. Only the
 * advertisement query also forwards onFinish, so the view hears when that request is over.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.HomeBean;
import com.soldetia.app.bean.QueryGoodsByRandBean;
import com.soldetia.app.callback.IHomeView;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class HomePresenter extends BasePresenter {
	private final IHomeView iHomeView;
	public HomePresenter(Context context, IHomeView iHomeView) {
		super(context);
		this.iHomeView = iHomeView;
	}

	public void queryContentAdvertisementsByHome(String userId) {
		// Unlike the other three requests, this subscriber is built with false as its second
		// argument, and onNext drops a null bean.
		mRequestClient.queryContentAdvertisementsByHome(userId).subscribe(new ProgressSubscriber<HomeBean>(mContext, false) {
			@Override
			public void onNext(HomeBean homeBean) {
				if (iHomeView != null && homeBean != null) {
					iHomeView.queryContentAdvertisementsByHome(homeBean);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (iHomeView != null) {
					iHomeView.onFinish();
				}
			}
		});
	}

	public void queryGoodsByRand(String preferType, String userId) {
		mRequestClient.queryGoodsByRand(preferType, userId).subscribe(new ProgressSubscriber<QueryGoodsByRandBean>(mContext) {
			@Override
			public void onNext(QueryGoodsByRandBean bean) {
				if (iHomeView != null && bean != null) {
					iHomeView.queryGoodsByRand(bean);
				}
			}
		});
	}

	public void joinDistributionBox(String goodsId, String userId) {
		mRequestClient.joinDistributionBox(goodsId, userId).subscribe(new ProgressSubscriber<HttpResult<Object>>(mContext) {
			@Override
			public void onNext(HttpResult<Object> result) {
				if (iHomeView != null) {
					// Only result.data reaches the view here, while lockboardUnlock passes the
					// whole HttpResult on.
					iHomeView.joinDistributionBox(result.data);
				}
			}
		});
	}

	public void lockboardUnlock(String userId, Boolean take) {
		mRequestClient.lockboardUnlock(userId, take).subscribe(new ProgressSubscriber<HttpResult<Boolean>>(mContext) {
			@Override
			public void onNext(HttpResult<Boolean> result) {
				if (iHomeView != null) {
					iHomeView.onLockboardUnlock(result);
				}
			}
		});
	}
}
