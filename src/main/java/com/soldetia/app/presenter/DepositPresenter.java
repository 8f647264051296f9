/*
 * Runs the deposit requests of the inherited request client: fetching a deposit, paying one, and
 * preparing and making a refund. Each method subscribes a ProgressSubscriber and passes the reply
 * to the IDepositView given at construction.
 */
package com.soldetia.app.presenter;

import android.content.Context;

import com.soldetia.app.bean.AddVipBean;
import com.soldetia.app.bean.Deposit;
import com.soldetia.app.callback.IDepositView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.base.BasePresenter;

import java.util.Map;

/**
 * 押金管理
 */
public class DepositPresenter extends BasePresenter {

    /**
     * No method checks this view for null, so a view must be supplied before any request is made.
     */
    private final IDepositView depositView;

    public DepositPresenter(Context context, IDepositView view) {
        super(context);
        depositView = view;
    }


    public void requestDeposit(String parent_id) {
        mRequestClient.requestDeposit(parent_id)
                .subscribe(new ProgressSubscriber<Deposit>(mContext) {
                    @Override
                    public void onNext(Deposit deposit) {
                        // A null deposit reply is skipped, and the view then gets no callback for
                        // this request.
                        if (deposit != null)
                            depositView.onDeposit(deposit);
                    }
                });
    }

    public void payDeposit(String user_id, String price) {
        mRequestClient.payDeposit(user_id, price).subscribe(new ProgressSubscriber<AddVipBean>(mContext) {
            @Override
            public void onNext(AddVipBean info) {
                if (info != null)
                    depositView.onPayDeposit(info);
            }
        });
    }


    public void refundDeposit(long paymentId) {
        mRequestClient.refundDeposit(paymentId).subscribe(new ProgressSubscriber<Map<String, Object>>(mContext) {
            @Override
            public void onNext(Map<String, Object> deposit) {
                // The returned map is not read: any emitted value, null included, is reported as a
                // finished refund.
                depositView.onRefundDeposit();
            }
        });
    }

    public void depositRefundInit(long userId) {
        mRequestClient.depositRefundInit(userId).subscribe(new ProgressSubscriber<Map<String, Object>>(mContext) {
            @Override
            public void onNext(Map<String, Object> deposit) {
                // As with the deposit fetch, a null map never reaches the view.
                if (deposit != null)
                    depositView.onDepositRefundInit(deposit);
            }
        });
    }
}
