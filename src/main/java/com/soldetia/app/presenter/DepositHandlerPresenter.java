/*
 * Sends one request through the inherited request client for a user and interval id, and hands the
 * Boolean reply to the callback given at construction.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.callback.IResponse;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

public class DepositHandlerPresenter extends BasePresenter {

    private final IResponse<Boolean> requestExperience;

    public DepositHandlerPresenter(Context context, IResponse<Boolean> requestExperience) {
        super(context);
        this.requestExperience = requestExperience;
    }

    public void requestExperience(String userId, long intervalId) {
        mRequestClient.requestExperience(userId, intervalId).subscribe(new ProgressSubscriber<Boolean>(mContext, false) {
            @Override
            public void onNext(Boolean res) {
                // The callback may be null, and the reply is then dropped.
                if (requestExperience != null)
                    requestExperience.onResponse(res);
            }
        });
    }
}
