/*
 * Detail screen for orders awaiting return. When is_show_giveBack is 1 it shows a button that
 * leaves this screen for OrderNewActivity, instead of changing the status here.
 */
package com.soldetia.app.ui.myorder.myorderdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldetia.app.bean.OrderDetailBean;
import com.soldetia.app.ui.myorder.OrderNewActivity;

/**
 * 待归还订单详情：可归还时（is_show_giveBack 1）去待归还列表申请归还
 */
public class ThreeDetailActivity extends BaseOrderDetailActivity {

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ThreeDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected String getDetailTitle() {
        return "待归还";
    }

    @Override
    protected void showAction(OrderDetailBean.OrderDetailsBean details) {
        // Any other value leaves tvAction as the layout sets it.
        if (details.is_show_giveBack == 1) {
            tvAction.setText("去归还");
            tvAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAction() {
        // Passes 3 to OrderNewActivity.start. finish then drops this detail screen, so Back does
        // not return to it.
        OrderNewActivity.start(mContext, 3);
        finish();
    }
}
