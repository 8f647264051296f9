/*
 * Asks the server which free VIP type applies to a user and passes the resulting FreeVipBean to
 * the view, if one was supplied.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.FreeVipBean;
import com.soldetia.app.callback.QueryVipTypeView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class QueryVipTypePresenter extends BasePresenter {
	private final QueryVipTypeView queryVipType;
	public QueryVipTypePresenter(Context context, QueryVipTypeView queryVipType) {
		super(context);
		this.queryVipType = queryVipType;
	}

	public void queryFreeVipType(String userId) {
		mRequestClient.queryFreeVipType(userId).subscribe(new ProgressSubscriber<FreeVipBean>(mContext) {
			// The bean is forwarded even when null; only the view itself is null-checked.
			@Override
			public void onNext(FreeVipBean vipBean) {
				if (queryVipType != null) {
					queryVipType.queryFreeVipType(vipBean);
				}
			}
		});
	}

}
