/*
 * Loads category data and pages of goods for a category screen and passes both to the
 * IClassificationView. Both requests follow one pattern. A non-null result goes to the matching
 * view method, and each subscriber's onFinish calls the view's onFinish after the base class's.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.ClassificationBean;
import com.soldetia.app.bean.SecondGoodsListBean;
import com.soldetia.app.callback.IClassificationView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class ClassificationPresenter extends BasePresenter {
	private final IClassificationView iClassificationView;
	public ClassificationPresenter(Context context, IClassificationView iClassificationView) {
		super(context);
		this.iClassificationView = iClassificationView;
	}

	public void queryGoodsType(String type, String userId) {
		mRequestClient.queryGoodsType(type, userId).subscribe(new ProgressSubscriber<ClassificationBean>(mContext) {
			@Override
			public void onNext(ClassificationBean bean) {
				// The view and the result are both checked, so a null result or a missing view is
				// dropped silently.
				if (iClassificationView != null && bean != null) {
					iClassificationView.queryGoodsType(bean);
				}
			}

			@Override
			public void onFinish() {
				// super.onFinish runs first, so the subscriber's own end-of-request work is done
				// before the view is told.
				super.onFinish();
				if (iClassificationView != null) {
					iClassificationView.onFinish();
				}
			}
		});
	}

	/**
	 * Every argument is passed to the request as given, and no page number is kept here, so the
	 * caller tracks currPage.
	 */
	public void querydayGoodsByRand(String goodsTypeId, String goodsName, int currPage, int pageSize, String sale, String userId) {
		mRequestClient.querydayGoodsByRand(goodsTypeId, goodsName, currPage, pageSize, sale, userId).subscribe(new ProgressSubscriber<SecondGoodsListBean>(mContext) {
			@Override
			public void onNext(SecondGoodsListBean bean) {
				if (iClassificationView != null && bean != null) {
					iClassificationView.querydayGoodsByRand(bean);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (iClassificationView != null) {
					iClassificationView.onFinish();
				}
			}
		});
	}
}
