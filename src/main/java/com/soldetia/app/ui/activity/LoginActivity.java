/*
 * Handles sign-in with a user name and password, or with a WeChat identity from WeChatSignIn. Both
 * paths go through LoginPresenter, which reports back through the ILoginView callbacks. If a
 * WeChat user has no mobile, the login panel is swapped for a bind panel; there a code is sent to
 * the entered number, and bindMobile is called with the saved openId. Every successful path ends
 * in toHome.
 */
package com.soldetia.app.ui.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldetia.app.R;
import com.soldetia.app.bean.User;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.callback.ILoginView;
import com.soldetia.app.common.api.ProgressSubscriber;
import com.soldetia.app.common.api.RequestClient;
import com.soldetia.app.common.base.BaseActivity;
import com.soldetia.app.common.utils.CodeCountDown;
import com.soldetia.app.presenter.LoginPresenter;

import signin.WeChatSignIn;

/**
 * 登录：用户名(手机号) + 密码，或微信登录(没有手机号的微信账号先绑定手机号)；登录后回到首页
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    EditText etUserName;
    EditText etPassword;
    EditText etMobile;
    EditText etCode;
    TextView tvGetCode;

    private LoginPresenter loginPresenter;
    /**
     * Filled by the WeChat sign-in callback so the later bind request can send it; null until a
     * WeChat sign-in has succeeded.
     */
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_login);
        setTitle("登录");
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvForget).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.tvWechat).setOnClickListener(this);
        etMobile = findViewById(R.id.etMobile);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btnBind).setOnClickListener(this);
        loginPresenter = new LoginPresenter(mContext, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btnLogin) {
            login();
        } else if (id == R.id.tvForget) {
            // Forgot-password opens on top and keeps this screen; register replaces it.
            startTo(ForgetpasswordActivity1.class, false);
        } else if (id == R.id.tvRegister) {
            startTo(RegisterActivity.class, true);
        } else if (id == R.id.tvWechat) {
            // 没有微信客户端，微信身份由登录替身给出
            WeChatSignIn.signIn(this, new WeChatSignIn.Listener() {
                @Override
                public void onSignedIn(String openId, String nickName, String headImg) {
                    // Saved before the request, because the bind step, if one is needed, runs
                    // later from a separate click.
                    LoginActivity.this.openId = openId;
                    loginPresenter.wechatLogin(nickName, headImg, openId);
                }
            });
        } else if (id == R.id.tvGetCode) {
            if (isNull(etMobile)) {
                showToast("请输入手机号");
                return;
            }
            // The code is requested directly through RequestClient with type argument "4", not
            // through the presenter; the countdown starts only after the send succeeds.
            RequestClient.getInstance().sendSms(getText(etMobile), "4").subscribe(new ProgressSubscriber<Object>(mContext) {
                @Override
                public void onNext(Object object) {
                    showToast("验证码已发送");
                    new CodeCountDown(tvGetCode).begin();
                }
            });
        } else if (id == R.id.btnBind) {
            // Both fields must be filled; empty input shows a message and sends nothing.
            if (isNull(etMobile) || isNull(etCode)) {
                showToast("请输入手机号和验证码");
                return;
            }
            loginPresenter.bindMobile(getUserId(), getText(etMobile), getText(etCode), openId);
        }
    }

    private void login() {
        // The checks run in order, so an empty user name is reported before an empty password.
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
        // A null ANDROID_ID becomes an empty string, so login never receives null here.
        return id == null ? "" : id;
    }

    @Override
    public void onLoginSucceed(LoginUser b) {
        toHome(b.getType());
    }

    @Override
    public void onWXLoginSucceed(User b) {
        // An account mobile of 0 triggers the bind step: the title changes and the bind panel
        // replaces the login panel.
        if (b.getMobile() == 0) {
            setTitle("绑定手机号");
            findViewById(R.id.llLogin).setVisibility(View.GONE);
            findViewById(R.id.llBind).setVisibility(View.VISIBLE);
        } else {
            toHome(b.getType());
        }
    }

    @Override
    public void bindMobile(User b) {
        toHome(b.getType());
    }

    /**
     * 登录完成后的去处。配送员账号(LoginUser.type == 1)的首页接在这里；其余用户回到首页(MainActivity 为
     * singleTask，首页经 AppData.liveUser 刷新)。
     */
    private void toHome(int userType) {
        // Example: a type-1 login starts DistributionActivity and then finishes this screen. Any
        // other type only finishes, which leaves whatever screen lies below.
        if (userType == 1) {
            DistributionActivity.start(mContext);
        }
        finish();
    }
}
