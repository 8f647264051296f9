/*
 * Base activity with helpers for toasts, starting activities, reading Intent extras and view text,
 * and switching fragments within one container. showFragment hides the fragment it last showed and
 * adds or reveals the new one in one transaction, then records it in currentFragment so the next
 * call knows what to hide. hideFragment hides any given fragment but does not change
 * currentFragment.
 */
package com.brabeno.basetools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * @description 基础类
 */
public class BaseActivity extends BaseLogActivity {

    public Activity mContext;
    private Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    //显示数据
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    //打开其他Activity
    public void startTo(Class cls) {
        startActivity(new Intent(this, cls));
    }

    //获取控件的文字
    public String getText(TextView textView) {
        // Trims whitespace, so text made only of spaces yields an empty string.
        return textView.getText().toString().trim();
    }

    //获取控件的标识
    public String getTag(View view) {
        // The view must have a tag set, since a null tag throws here.
        return view.getTag().toString().trim();
    }

    //获取文字
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    //获取数字
    public int getInt(String key) {
        // Returns 0 when the extra is missing, so a stored 0 and an absent key look the same.
        return getIntent().getIntExtra(key, 0);
    }

    //获取布尔型
    public boolean getBoolean(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    //空校验
    protected boolean isNull(TextView view) {
        if (view == null) {
            return true;
        } else {
            // Whitespace-only text counts as empty because getText trims it.
            return isNull(getText(view));
        }
    }

    protected boolean isNull(String view) {
        return TextUtils.isEmpty(view);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void showFragment(int layout, Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // Already attached and visible, so there is nothing to switch.
        if (fragment.isAdded() && !fragment.isHidden()) {
            return;
        }

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            if (currentFragment.isAdded()) {
                ft.hide(currentFragment);
            }
        }
        // A fragment not yet attached is added to the layout container, while one added earlier is
        // only shown, so it is never attached twice.
        if (!fragment.isAdded()) {
            ft.add(layout, fragment);
            ft.commit();
        } else {
            ft.show(fragment);
            ft.commit();
        }
        currentFragment = fragment;
    }

    public void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commit();
        }
    }

    //校验登陆状态
    public boolean userIsLogin() {
        return false;
    }

    /**
     * 校验用户是否登陆
     */
    public boolean userIsLogin(boolean isHint) {
        return false;
    }
}
