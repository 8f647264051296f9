/*
 * Shows a fixed layout under the title 修改手机号 and does nothing beyond that; start opens it from any
 * Activity.
 */
package com.soldetia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldetia.app.R;
import com.soldetia.app.common.base.BaseActivity;

/**
 * 原手机号不能接收验证码：提示联系客服修改
 */
public class CanNotReceiveActivity extends BaseActivity {

    /**
     * Needs no extras, since the screen reads nothing from its Intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CanNotReceiveActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_can_not_receive);
        setTitle("修改手机号");
    }
}
