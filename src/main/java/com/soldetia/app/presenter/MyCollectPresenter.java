/*
 * Loads one page of the user's collected goods and forwards it to the collect view, then signals
 * the view when the request finishes.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.MyCollectBean;
import com.soldetia.app.callback.ICollectView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class MyCollectPresenter extends BasePresenter {
	private final ICollectView iCollectView;
	public MyCollectPresenter(Context context, ICollectView i) {
		super(context);
		this.iCollectView = i;
	}

	public void collection_goodsList(String userId, int currpage, int pagesize){
		mRequestClient.collection_goodsList(userId,currpage,pagesize).subscribe(new ProgressSubscriber<MyCollectBean>(mContext) {
			@Override
			public void onNext(MyCollectBean myCollectBean) {
				if (iCollectView != null) {
					iCollectView.collection_goodsList(myCollectBean);
				}
			}

			// Calls super.onFinish() before telling the view, so the subscriber's own end handling
			// still runs.
			@Override
			public void onFinish() {
				super.onFinish();
				if(iCollectView != null){
					iCollectView.onFinish();
				}
			}
		});
	}
}
