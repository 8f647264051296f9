/*
 * Requests kindergarten task data for one user through the shared request client and hands each
 * result to one of two callbacks given at construction. Single maps go to response, and lists of
 * maps go to listResponse. Each request subscribes a ProgressSubscriber bound to the presenter's
 * context, and results arrive only through onNext.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.callback.IResponse;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

import java.util.List;
import java.util.Map;

public class KindergartenTasksPresenter extends BasePresenter {
	private final IResponse<Map<String,Object>> response;
	private final IResponse<List<Map<String,Object>>> listResponse;
	public KindergartenTasksPresenter(Context context, IResponse<Map<String,Object>> response, IResponse<List<Map<String,Object>>> listResponse) {
		super(context);
		this.response = response;
		this.listResponse = listResponse;
	}

	/**
	 * Passes the server's map to response unchanged, and classno is forwarded as given with no
	 * range check here.
	 */
	public void lockboardPackageList(String user_id, int classno) {
		mRequestClient.lockboardPackageList(user_id, classno).subscribe(new ProgressSubscriber<Map<String,Object>>(mContext, true) {
			@Override
			public void onNext(Map<String,Object> map) {
				response.onResponse(map);
			}
		});
	}
	
	public void selectTobeRepository(String user_id) {
		// Only listResponse receives this result; response is never used by this request.
		mRequestClient.selectTobeRepository(user_id).subscribe(new ProgressSubscriber<List<Map<String,Object>>>(mContext, true) {
			@Override
			public void onNext(List<Map<String,Object>> list) {
				listResponse.onResponse(list);
			}
		});
	}
}
