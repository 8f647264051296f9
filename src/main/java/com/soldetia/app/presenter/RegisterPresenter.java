/*
 * Supports registration by looking up regions and kindergartens, sending an SMS code, and
 * submitting the registration itself. Region and kindergarten lookups are independent requests
 * whose results go straight to the register view. A successful registration first stores the new
 * user in the AppData singleton, then sets up the push alias, and only then tells the view.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.AppData;
import com.soldetia.app.bean.Areabean;
import com.soldetia.app.bean.RegistInfo;
import com.soldetia.app.bean.YouerYuan;
import com.soldetia.app.callback.IRegisterView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class RegisterPresenter extends BasePresenter {
	private final IRegisterView iRegisterView;
	public RegisterPresenter(Context context, IRegisterView view) {
		super(context);
		this.iRegisterView = view;
	}

	public void regionList(String provinceId, String cityId) {
		mRequestClient.regionList(provinceId, cityId).subscribe(new ProgressSubscriber<Areabean>(mContext) {
			@Override
			public void onNext(Areabean areabeans) {
				if (iRegisterView != null) {
					iRegisterView.regionList(areabeans);
				}
			}
		});
	}
	
	/**
	 * type is passed through to the request client unchanged. Only success is reported, through
	 * onGetCodeSucceed, which carries no data.
	 */
	public void sendSms(String username, String type) {
		mRequestClient.sendSms(username, type).subscribe(new ProgressSubscriber<Object>(mContext) {
			@Override
			public void onNext(Object object) {
				if (iRegisterView != null) {
					iRegisterView.onGetCodeSucceed();
				}
			}
		});
	}

	public void kindergarten(String provinceId, String cityId, String countyId) {
		mRequestClient.kindergarten(provinceId, cityId, countyId).subscribe(new ProgressSubscriber<YouerYuan>(mContext) {
			@Override
			public void onNext(YouerYuan youerYuan) {
				if (iRegisterView != null) {
					iRegisterView.kindergarten(youerYuan);
				}
			}
		});
	}

	public void register(String username, String sms, String password, String rePassword, String parentName,
						 String nurseryId, String regionId, String regionType, String parentRelation,
						 Long genderType, Long babyId) {
		mRequestClient.register(username, sms, password, rePassword, parentName, nurseryId,
				regionId, regionType, parentRelation, genderType, babyId)
				.subscribe(new ProgressSubscriber<RegistInfo>(mContext) {
			@Override
			public void onNext(RegistInfo registInfo) {
				AppData.getInstance().setUser(registInfo.getUser());
				AppData.getInstance().setupPushAliasIfNeed(mContext);
				if (iRegisterView != null) {
					iRegisterView.onRegisterSucess(registInfo);
				}
			}
		});
	}
}
