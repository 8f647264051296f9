package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.soldetia.app.R;
import com.soldetia.app.bean.User;
import com.soldetia.app.bean.User1;
import com.soldetia.app.callback.ILoginView;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.presenter.LoginPresenter;

/**
 * 登录：用户名(手机号) + 密码；登录后回到首页
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    EditText etUserName;
    EditText etPassword;

    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_login);
        setTitle("登录");
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvForget).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.tvWechat).setOnClickListener(this);
        loginPresenter = new LoginPresenter(mContext, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btnLogin) {
            login();
        } else if (id == R.id.tvForget) {
            startTo(ForgetpasswordActivity1.class, false);
        } else if (id == R.id.tvRegister) {
            startTo(RegisterActivity.class, true);
        } else if (id == R.id.tvWechat) {
            // 微信登录需要微信客户端授权，这里没有微信客户端
            showToast("未安装微信客户端，请使用手机号登录");
        }
    }

    private void login() {
        if (isNull(etUserName)) {
            showToast("请输入用户名");
            return;
        }
        if (isNull(etPassword)) {
            showToast("请输入密码");
            return;
        }
        loginPresenter.login(getText(etUserName), getText(etPassword), deviceToken());
    }

    //设备标识，推送用
    private String deviceToken() {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public void onLoginSucceed(User1 b) {
        toHome(b.getType());
    }

    @Override
    public void onWXLoginSucceed(User b) {
        toHome(b.getType());
    }

    @Override
    public void bindMobile(User b) {
        toHome(b.getType());
    }

    /**
     * 登录完成后的去处。配送员账号(User1.type == 1)的首页接在这里；其余用户回到首页(MainActivity 为
     * singleTask，首页经 AppData.liveUser 刷新)。
     */
    private void toHome(int userType) {
        if (userType == 1) {
            DistributionActivity.start(mContext);
        }
        finish();
    }
}
