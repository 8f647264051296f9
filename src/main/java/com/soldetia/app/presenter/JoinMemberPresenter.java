/*
 * Sends the membership requests (price list, new order, refund) through the inherited request
 * client and passes each result to the IJoinView. Each call subscribes with a ProgressSubscriber
 * built on the context. Only onNext is overridden here.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.VipBean;
import com.soldetia.app.callback.IJoinView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 开通会员：会员价格、下会员订单、申请会员退款
 */
public class JoinMemberPresenter extends BasePresenter {
	private final IJoinView view;
	public JoinMemberPresenter(Context context, IJoinView view) {
		super(context);
		this.view = view;
	}

	public void queryVipType(String userId) {
		mRequestClient.queryVipType(userId).subscribe(new ProgressSubscriber<VipBean>(mContext) {
			@Override
			public void onNext(VipBean bean) {
				// A null price response is dropped, and the view is not updated at all.
				if (bean != null) {
					view.queryVipType(bean);
				}
			}
		});
	}

	public void addOrder(String userId, String vipPriceId) {
		mRequestClient.addOrder(userId, vipPriceId).subscribe(new ProgressSubscriber<AddVipBean>(mContext) {
			@Override
			public void onNext(AddVipBean bean) {
				if (bean != null) {
					view.addOrder(bean);
				}
			}
		});
	}

	public void applyMemberRefund(String userId) {
		mRequestClient.applyMemberRefund(userId).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object o) {
				// The response body is ignored; any onNext counts as a successful refund request.
				view.applyMemberRefund();
			}
		});
	}
}
