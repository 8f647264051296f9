/*
 * Sends the app's version to the server and hands the full HttpResult, with its map payload, to
 * the IResponse given at construction.
 */
package com.soldetia.app.presenter;

import android.app.Activity;

import com.soldetia.app.callback.IResponse;
import com.soldetia.app.common.api.HttpResult;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

import java.util.Map;

public class VersioncheckPresenter extends BasePresenter {
	private final IResponse<HttpResult<Map<String, Object>>> response;
	/**
	 * Takes an Activity, which is passed to the base class as its context.
	 */
	public VersioncheckPresenter(Activity activity, IResponse<HttpResult<Map<String, Object>>> response) {
		super(activity);
		this.response = response;
	}

	public void checkVersion(String appVersion) {
		mRequestClient.checkVersion(appVersion).subscribe(new ProgressSubscriber<HttpResult<Map<String, Object>>>(mContext, false) {
			@Override
			public void onNext(HttpResult<Map<String, Object>> result) {
				if (response != null) {
					response.onResponse(result);
				}
			}
		});
	}
}
