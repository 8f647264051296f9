/*
 * Offers two choices for changing the phone number. The yes option opens CanReceiveActivity with
 * the current number taken from the "mobile" extra, and the no option opens CanNotReceiveActivity.
 */
package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.common.base.BaseActivity;

public class UpdatePhoneNumberActivity extends BaseActivity {
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_update_phone_number);
        setTitle("修改手机号");
        mobile = getIntent().getStringExtra("mobile");
    }

    @OnClick({R.id.llYes, R.id.llNo})
    @Override
    public void onClick(View view) {
        // The base class's onClick still gets every click before the ids are checked here.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.llYes) {
            CanReceiveActivity.start(this,mobile);

        } else if (id == R.id.llNo) {
            CanNotReceiveActivity.start(this);

        }

    }


}
