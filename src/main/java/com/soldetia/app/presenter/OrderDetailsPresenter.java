/*
 * Loads one order's details for display and confirms an order's status, reporting each outcome to
 * the order details view.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.OrderDetailBean;
import com.soldetia.app.callback.IOrderDetailsView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class OrderDetailsPresenter extends BasePresenter {
	private final IOrderDetailsView view;
	public OrderDetailsPresenter(Context context, IOrderDetailsView view) {
		super(context);
		this.view = view;
	}

	public void myOrderDetailsApp(String orderId) {
		mRequestClient.myOrderDetailsApp(orderId).subscribe(new ProgressSubscriber<OrderDetailBean>(mContext) {
			@Override
			public void onNext(OrderDetailBean bean) {
				// A null detail bean is skipped, so showData is never called with null.
				if (bean != null) {
					view.showData(bean);
				}
			}
		});
	}
	/**
	 * The server's reply is ignored, and any value reaching onNext counts as success and triggers
	 * cancelSuccess.
	 */
	public void confirmOrderStatus(String orderId,String userId,String shujuId) {
		mRequestClient.confirmOrderStatus(orderId,userId,shujuId).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object o) {
				view.cancelSuccess();
			}
		});
	}
}
