/*
 * Sends an SMS code to the entered phone and has ForgetPresenter check it. It then hands the phone
 * and code to ForgetpasswordActivity2 and closes.
 */
package com.soldetia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.callback.IForgetView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.CodeCountDown;
import com.soldetia.app.presenter.ForgetPresenter;

/**
 * 忘记密码第一步：手机号 + 验证码，校验通过后设置新密码
 */
public class ForgetpasswordActivity1 extends BaseActivity implements IForgetView {

    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;

    private ForgetPresenter forgetPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_forgetpassword1);
        setTitle("忘记密码");
        forgetPresenter = new ForgetPresenter(mContext, this);
    }

    /**
     * Other ids return early, after the base class has handled the click.
     */
    @OnClick({R.id.tvGetCode, R.id.next})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id != R.id.tvGetCode && id != R.id.next) {
            return;
        }
        // The phone is required for both buttons, so it is checked first; only Next also needs the
        // code. Code requests use type "2".
        if (isNull(etAccount)) {
            showToast("请输入手机号");
        } else if (id == R.id.tvGetCode) {
            forgetPresenter.sendSms(getText(etAccount), "2");
        } else if (isNull(etCode)) {
            showToast("请输入验证码");
        } else {
            forgetPresenter.updateMobilesVerify(getText(etAccount), getText(etCode));
        }
    }

    @Override
    public void onGetCodeSucceed() {
        showToast("验证码已发送");
        new CodeCountDown(tvGetCode).begin();
    }

    @Override
    public void updateMobilesVerify() {
        Intent intent = new Intent(mContext, ForgetpasswordActivity2.class);
        // Step two sends these two extras along with the new password.
        intent.putExtra("mobile", getText(etAccount));
        intent.putExtra("sms", getText(etCode));
        startActivity(intent);
        // Closing here keeps Back from returning to the code step.
        finish();
    }

    /**
     * Unused on this step; the reset reply goes to step two's own presenter.
     */
    @Override
    public void forgetPassword() {
    }
}
