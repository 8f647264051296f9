/*
 * Fetches order evaluations for a user, either all of them or one page for a given goods item.
 * Both kinds of result are delivered to the same myOrderEvaluate callback on the view.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.MyCommentBean;
import com.soldetia.app.callback.IMyComment;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class MyCommentPresenter extends BasePresenter {
	private final IMyComment iMyComment;
	public MyCommentPresenter(Context context,IMyComment iMyComment) {
		super(context);
		this.iMyComment = iMyComment;
	}

	public void myOrderEvaluate(String userId) {
		mRequestClient.myOrderEvaluate(userId).subscribe(new ProgressSubscriber<MyCommentBean>(mContext) {
			@Override
			public void onNext(MyCommentBean myCommentBean) {
				if (iMyComment != null) {
					iMyComment.myOrderEvaluate(myCommentBean);
				}
			}
		});
	}

	public void queryOrderEvaluate(String userId,String goodsId,int currpage,int pagesize) {
		mRequestClient.queryOrderEvaluate(userId,goodsId,currpage,pagesize).subscribe(new ProgressSubscriber<MyCommentBean>(mContext) {
			@Override
			public void onNext(MyCommentBean myCommentBean) {
				if (iMyComment != null) {
					iMyComment.myOrderEvaluate(myCommentBean);
				}
			}

			// super.onFinish() is not called, so this override replaces the subscriber's own
			// onFinish handling. The view hears onFinish only for this paged query, not for
			// myOrderEvaluate.
			@Override
			public void onFinish() {
				if (iMyComment != null) {
					iMyComment.onFinish();
				}
			}
		});
	}
}
