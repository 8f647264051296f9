/*
 * Fetches four kinds of content from the server as ProbremBean: a question list, the registration
 * agreement, a novice guide and a damage introduction. Every result goes to the same view
 * callback, questionOfList, so the callback alone does not tell the view which request produced
 * it. Each handler checks that the view is non-null before calling it.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.ProbremBean;
import com.soldetia.app.callback.IProbremView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class ProbremPresenter extends BasePresenter {
	private final IProbremView iProbremView;
	public ProbremPresenter(Context context, IProbremView iProbremView) {
		super(context);
		this.iProbremView = iProbremView;
	}

	public void questionOfList() {
		// Only this request passes false as the subscriber's second argument; the other three use
		// the one-argument constructor.
		mRequestClient.questionOfList().subscribe(new ProgressSubscriber<ProbremBean>(mContext,false) {
			@Override
			public void onNext(ProbremBean probremBean) {
				if (iProbremView != null) {
					iProbremView.questionOfList(probremBean);
				}
			}
		});
	}

	public void registrationAgreementDate() {
		mRequestClient.registrationAgreementDate().subscribe(new ProgressSubscriber<ProbremBean>(mContext) {
			@Override
			public void onNext(ProbremBean probremBean) {
				if (iProbremView != null) {
					iProbremView.questionOfList(probremBean);
				}
			}
		});
	}

	public void noviceGuideDate() {
		mRequestClient.noviceGuideDate().subscribe(new ProgressSubscriber<ProbremBean>(mContext) {
			@Override
			public void onNext(ProbremBean probremBean) {
				if (iProbremView != null) {
					iProbremView.questionOfList(probremBean);
				}
			}
		});
	}
	public void damageIntroduce() {
		mRequestClient.damageIntroduce().subscribe(new ProgressSubscriber<ProbremBean>(mContext) {
			@Override
			public void onNext(ProbremBean probremBean) {
				if (iProbremView != null) {
					iProbremView.questionOfList(probremBean);
				}
			}
		});
	}
}
