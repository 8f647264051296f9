/*
 * Loads the data needed to evaluate an order, then submits the evaluation as a JSON string,
 * forwarding each reply to the IToevaluateView stored at construction when it is not null.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.PingjiaBeab;
import com.soldetia.app.callback.IToevaluateView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class ToevaluatePresenter extends BasePresenter {
	private final IToevaluateView iToevaluateView;
	public ToevaluatePresenter(Context context, IToevaluateView iToevaluateView) {
		super(context);
		this.iToevaluateView = iToevaluateView;
	}

	public void goForEvaluate(String orderId, String userId) {
		mRequestClient.goForEvaluate(orderId, userId).subscribe(new ProgressSubscriber<PingjiaBeab>(mContext) {
			@Override
			public void onNext(PingjiaBeab bean) {
				if (iToevaluateView != null && bean != null) {
					iToevaluateView.goForEvaluate(bean);
				}
			}
		});
	}

	/**
	 * The JSON string is sent as is; building it is left to the caller.
	 */
	public void addOrderEvaluate(String json) {
		mRequestClient.addOrderEvaluate(json).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				// The reply to the submission is ignored; the view is only told that it arrived.
				if (iToevaluateView != null) {
					iToevaluateView.addOrderEvaluate();
				}
			}
		});
	}
}
