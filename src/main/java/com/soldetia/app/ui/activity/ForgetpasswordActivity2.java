/*
 * Checks the two new passwords locally, then resets the password with the phone and code from step
 * one. The screen closes once the user confirms the success dialog.
 */
package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldetia.app.R;
import com.soldetia.app.callback.IForgetView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.presenter.ForgetPresenter;

/**
 * 忘记密码第二步：输入两次新密码。手机号和验证码由第一步经 "mobile"、"sms" 传来
 */
public class ForgetpasswordActivity2 extends BaseActivity implements IForgetView {

    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etSurePassword)
    EditText etSurePassword;

    private ForgetPresenter forgetPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_forgetpassword2);
        setTitle("设置新密码");
        forgetPresenter = new ForgetPresenter(mContext, this);
    }

    @OnClick(R.id.btnSure)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnSure) {
            if (isNull(etPassword) || isNull(etSurePassword)) {
                showToast("请输入新密码");
            } else if (!getText(etPassword).equals(getText(etSurePassword))) {
                showToast("两次输入的密码不一致");
            } else {
                // The mobile and sms values are the ones step one put into its Intent.
                forgetPresenter.forgetPassword(getString("mobile"), getString("sms"), getText(etPassword), getText(etSurePassword));
            }
        }
    }

    /**
     * These belong to step one and have nothing to do here.
     */
    @Override
    public void onGetCodeSucceed() {
    }

    @Override
    public void updateMobilesVerify() {
    }

    @Override
    public void forgetPassword() {
        showToast("密码已重置，请重新登录", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                // Closing here does not reopen step one, since step one already closed itself.
                finish();
            }
        });
    }
}
