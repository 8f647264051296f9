/*
 * Detail screen whose title the caller passes in. It offers no action, so tvAction stays as the
 * layout leaves it.
 */
package com.soldetia.app.ui.myorder.myorderdetail;

import android.content.Context;
import android.content.Intent;

/**
 * 已完成 / 已取消订单详情，标题由调用方给出
 */
public class FourDetailActivity extends BaseOrderDetailActivity {

    /**
     * Puts both extras that the base onCreate and getDetailTitle read.
     */
    public static void start(Context context, String orderId, String statusTitle) {
        Intent intent = new Intent(context, FourDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("statusTitle", statusTitle);
        context.startActivity(intent);
    }

    @Override
    protected String getDetailTitle() {
        return getIntent().getStringExtra("statusTitle");
    }
}
