/*
 * Handles two requests for the delivery screen: logging out, and fetching a user's kindergarten
 * and delivery task list. Each reply goes to its own callback, both supplied at construction.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.DeliverInfo;
import com.soldetia.app.callback.IExitLoginView;
import com.soldetia.app.callback.IListResponse;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

import java.util.List;

public class DistributionPresenter extends BasePresenter {

    private final IExitLoginView iExitLoginView;
    private final IListResponse<DeliverInfo> listResponse;

    public DistributionPresenter(Context context,
                                 IExitLoginView iExitLoginView, IListResponse<DeliverInfo> listResponse) {
        super(context);
        this.iExitLoginView = iExitLoginView;
        this.listResponse = listResponse;
    }

    /***
     * 退出登录
     */
    public void logout() {
        mRequestClient.logout().subscribe(new ProgressSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object object) {
                // The logout reply value is not used; its arrival alone triggers the view's
                // logout, and only when that view was supplied.
                if (iExitLoginView != null)
                    iExitLoginView.logout();
            }
        });
    }

    /**
     * 获取幼儿园信息以及相关配货信息
     */
    public void acquireKindergartenTaskInfo(String userId) {
        mRequestClient.kindergartenWithTasks(userId).subscribe(new ProgressSubscriber<List<DeliverInfo>>(mContext) {
            @Override
            public void onNext(List<DeliverInfo> list) {
                // The list is passed on as received, whether null or empty, and listResponse
                // itself has no null check.
                listResponse.onListResponse(list);
            }
        });
    }
}
