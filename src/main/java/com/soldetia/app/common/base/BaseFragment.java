/*
 * Gives fragments a fixed creation sequence and access to the logged-in user. onCreateView
 * inflates the layout named by getLayoutId, binds views to it, then calls initView and initData in
 * that order before returning the view. User lookups read the application-wide AppData singleton.
 */
package com.soldetia.app.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.soldetia.app.AppData;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.common.widget.TipsDialog;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mContext;
    protected TipsDialog commomDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initView, so bound fields can already be used there.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    protected abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public LoginUser getUser() {
        return AppData.getInstance().getUser();
    }

    public String getUserId() {
        return AppData.getInstance().getUserId();
    }

    public boolean isLogined() {
        return getUser() != null;
    }
}
