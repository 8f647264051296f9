/*
 * Adds login-user helpers, dialog-style messages and navigation shortcuts on top of the library
 * base activity. Every user lookup goes through the AppData singleton, so all screens see the same
 * current user. Each getLogin* method returns the same value as its get* counterpart.
 */
package com.soldetia.app.common.base;

import android.content.Intent;
import android.os.Bundle;

import com.soldetia.app.AppData;
import com.soldetia.app.Eventbus;
import com.soldetia.app.MainActivity;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.common.widget.TipsDialog;

/**
 * 带登录用户的基础类
 */
public class MyBaseActivity extends com.brabeno.basetools.activity.BaseActivity {

    public TipsDialog commomDialog;

    public LoginUser getUser() {
        return AppData.getInstance().getUser();
    }

    public LoginUser getLoginUser() {
        return getUser();
    }

    public String getUserId() {
        return AppData.getInstance().getUserId();
    }

    public String getLoginUserId() {
        return getUserId();
    }

    @Override
    public boolean userIsLogin() {
        return getUser() != null;
    }

    @Override
    public boolean userIsLogin(boolean isHint) {
        // With isHint, a missing login also shows a message; the return value is worked out the
        // same way in both cases.
        if (getUser() == null && isHint) {
            showToast("请先登录");
        }
        return getUser() != null;
    }

    public void showToast(String message, TipsDialog.SureListenser sureListenser) {
        // Shows a dialog with a single confirm button and passes sureListenser as its confirm
        // handler.
        new TipsDialog(this).showDialogOnlySure("提示", message, sureListenser);
    }

    public void startTo(Class cls, boolean isFinish) {
        startTo(cls, isFinish, null);
    }

    public void startTo(Class cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The bundle is nested under the extra key "bundle", so the target has to read it with
        // getBundleExtra("bundle") and not from the top-level extras.
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
        // Finishing after startActivity takes this screen off the back stack, so Back from the new
        // screen skips it.
        if (isFinish) {
            finish();
        }
    }

    //回到首页的某个标签
    public void startToMainActivity(int tab) {
        Intent intent = new Intent(this, MainActivity.class);
        // The requested tab index travels to MainActivity under the Eventbus.NEW_MAIN_ACTIVITY
        // key.
        intent.putExtra(Eventbus.NEW_MAIN_ACTIVITY, tab);
        startActivity(intent);
    }
}
