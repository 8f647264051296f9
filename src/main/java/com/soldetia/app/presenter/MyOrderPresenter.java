/*
 * Queries a user's orders by time type or by a start/end range and shows the page on the view. The
 * view's finish is requested from onCompleted, onFinish and onError, each time after the base
 * handling.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.OrderPageBean;
import com.soldetia.app.callback.IMyOrderView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class MyOrderPresenter extends BasePresenter {
	private final IMyOrderView  view;
	public MyOrderPresenter(Context context, IMyOrderView view) {
		super(context);
		this.view = view;
	}

	public void queryOrderPage(String userId, String timeType, String start,String end) {
		mRequestClient.queryOrderPage(userId, timeType, start, end).subscribe(new ProgressSubscriber<OrderPageBean>(mContext) {
			@Override
			public void onNext(OrderPageBean orderPageBean) {
				// A null page is dropped without calling showData, though finish still follows
				// from the end callbacks.
				if (orderPageBean != null) {
					view.showData(orderPageBean);
				}
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				if(view != null){
					view.finish();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(view != null){
					view.finish();
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if(view != null){
					view.finish();
				}
			}
		});
	}
}
