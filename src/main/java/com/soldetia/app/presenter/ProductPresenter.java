/*
 * Loads goods details, adds the goods to the user's collection and puts it into the distribution
 * box, each through mRequestClient, with the reply forwarded to IProductView from onNext. The view
 * may be null and is checked in every callback.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.ProductBean;
import com.soldetia.app.callback.IProductView;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class ProductPresenter extends BasePresenter {
	private final IProductView iProductView;
	public ProductPresenter(Context context, IProductView iProductView) {
		super(context);
		this.iProductView = iProductView;
	}

	public void queryGoodsDetails(String goodsId, String userId) {
		mRequestClient.queryGoodsDetails(goodsId, userId).subscribe(new ProgressSubscriber<ProductBean>(mContext) {
			@Override
			public void onNext(ProductBean productBean) {
				if (iProductView != null && productBean != null) {
					iProductView.queryGoodsDetails(productBean);
				}
			}
		});
	}

	public void insertCollection(String userId, String goodsId) {
		mRequestClient.insertCollection(userId, goodsId).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iProductView != null) {
					// The reply object is passed through unchanged, even when it is null.
					iProductView.insertCollection(object);
				}
			}
		});
	}

	/**
	 * confirm true lets the server answer code 2 with a question; the view then resends with false.
	 */
	public void joinDistributionBox(String goodsId, String userId, boolean confirm) {
		// The whole HttpResult is forwarded rather than its data, so the view can read the result
		// code described above and decide whether to resend with confirm set to false.
		mRequestClient.joinDistributionBox(goodsId, userId, confirm).subscribe(new ProgressSubscriber<HttpResult<Object>>(mContext) {
			@Override
			public void onNext(HttpResult<Object> result) {
				if (iProductView != null) {
					iProductView.joinDistributionBox(result);
				}
			}
		});
	}
}
