/*
 * Drives the order-filling screen: it loads the initial form data for a user and address, and it
 * submits a goods order. Both replies go to the IFillOrderView given at construction.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.FillOrderBean;
import com.soldetia.app.bean.SubmitOrderBean;
import com.soldetia.app.callback.IFillOrderView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

/**
 * 填写订单
 */
public class FillOrderPresenter extends BasePresenter {

    private final IFillOrderView view;

    public FillOrderPresenter(Context context, IFillOrderView view) {
        super(context);
        this.view = view;
    }

    /**
     * 获取填写订单的初始数据
     */
    public void addGoodsOrderInitApp(String user_id, String addressId) {
        mRequestClient.addGoodsOrderInitApp(user_id, addressId)
                .subscribe(new ProgressSubscriber<FillOrderBean>(mContext) {
                    @Override
                    public void onNext(FillOrderBean bean) {
                        // A null view means the initial data is dropped; the bean itself is passed
                        // on even when it is null.
                        if (view != null)
                            view.showData(bean);
                    }
                });
    }

    /**
     * 用户添加商品订单
     */
    public void addGoodsOrder(String userId, String addressId, String id) {
        mRequestClient.addGoodsOrder(userId, addressId, id)
                .subscribe(new ProgressSubscriber<SubmitOrderBean>(mContext) {
                    @Override
                    public void onNext(SubmitOrderBean bean) {
                        // Submitting needs a non-null view, because the success callback is called
                        // on it with no check.
                        view.submitOrderSuccess(bean);
                    }
                });
    }
}
