/*
 * Detail screen for orders awaiting shipment. It offers cancellation only for status 0, and
 * tapping asks for confirmation before sending status "98" through the base confirmStatus.
 */
package com.soldetia.app.ui.myorder.myorderdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldetia.app.bean.OrderDetailBean;

/**
 * 待发货订单详情：可申请取消（状态变为 98 取消审核中）
 */
public class OneDetailActivity extends BaseOrderDetailActivity {

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OneDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected String getDetailTitle() {
        return "待发货";
    }

    @Override
    protected void showAction(OrderDetailBean.OrderDetailsBean details) {
        // Any other status leaves tvAction as the layout sets it, so no cancel button is offered.
        if (details.status == 0) {
            tvAction.setText("取消订单");
            tvAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAction() {
        confirmStatus("确定取消该订单吗？", "98");
    }
}
