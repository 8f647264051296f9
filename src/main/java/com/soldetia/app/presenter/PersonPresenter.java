/*
 * Reads and updates a user's personal profile, passing either the loaded PersonBean or the fact
 * that the update succeeded to the person view.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.PersonBean;
import com.soldetia.app.callback.IPersonView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class PersonPresenter extends BasePresenter {
	private final IPersonView iPersonView;
	public PersonPresenter(Context context, IPersonView iPersonView) {
		super(context);
		this.iPersonView = iPersonView;
	}

	public void personalData(String userId) {
		// This subscriber is built with false as its second argument, while updatePersonal uses
		// the one-argument constructor.
		mRequestClient.personalData(userId).subscribe(new ProgressSubscriber<PersonBean>(mContext,false) {
			@Override
			public void onNext(PersonBean personBean) {
				if (iPersonView != null) {
					iPersonView.personalData(personBean);
				}
			}
		});
	}

	public void updatePersonal(String photo,String name,String userId,String sex) {
		mRequestClient.updatePersonal(photo,name,userId,sex).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iPersonView != null) {
					iPersonView.updatePersonal();
				}
			}
		});
	}
}
