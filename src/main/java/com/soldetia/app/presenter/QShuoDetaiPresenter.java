/*
 * Loads an order's outbound and return dispatching lists and updates a status entry, reporting
 * everything through a single IBothResponse callback. List results go to onListResponse, while the
 * raw result of the status update goes to onResponse, so one receiver handles both kinds. Every
 * handler checks that response is non-null before calling it.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.callback.IBothResponse;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class QShuoDetaiPresenter extends BasePresenter {
	private final IBothResponse<Map<String, Object>, Object> response;

	public QShuoDetaiPresenter(Context context, IBothResponse<Map<String, Object>, Object> response) {
		super(context);
		this.response = response;
	}

	public void sentDispatchingList(String orderid) {
		mRequestClient.sentDispatchingList(orderid).subscribe(new ProgressSubscriber<List<Map<String, Object>>>(mContext) {
			@Override
			public void onNext(List<Map<String, Object>> list) {
				if (response != null) {
					response.onListResponse(list);
				}
			}
		});
	}

	/**
	 * action is forwarded unchanged to the request client, and the returned list goes to the same
	 * onListResponse as sentDispatchingList.
	 */
	public void backDispatchingList(String orderid,int action) {
		mRequestClient.backDispatchingList(orderid,action).subscribe(new ProgressSubscriber<List<Map<String, Object>>>(mContext) {
			@Override
			public void onNext(List<Map<String, Object>> list) {
				if (response != null) {
					response.onListResponse(list);
				}
			}
		});
	}
	
	public void updatestatus(String userid,String songid) {
		mRequestClient.updatestatus(userid,songid).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object result) {
				if (response != null) {
					response.onResponse(result);
				}
			}
		});
	}
}
