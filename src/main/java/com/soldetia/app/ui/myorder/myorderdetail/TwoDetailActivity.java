/*
 * Detail screen for orders awaiting receipt. Only status 1 shows the confirm-receipt button, and
 * tapping it asks first and then sends status "5" through confirmStatus.
 */
package com.soldetia.app.ui.myorder.myorderdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldetia.app.bean.OrderDetailBean;

/**
 * 待收货订单详情：确认收货（状态变为 5 待归还）
 */
public class TwoDetailActivity extends BaseOrderDetailActivity {

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, TwoDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected String getDetailTitle() {
        return "待收货";
    }

    @Override
    protected void showAction(OrderDetailBean.OrderDetailsBean details) {
        // Other statuses leave the button as the layout sets it, so receipt cannot be confirmed
        // here.
        if (details.status == 1) {
            tvAction.setText("确认收货");
            tvAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAction() {
        confirmStatus("确认已收到图书吗？", "5");
    }
}
