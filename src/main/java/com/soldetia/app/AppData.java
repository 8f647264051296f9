/*
 * Keeps the logged-in LoginUser in one process-wide MutableLiveData, seeded on first getInstance
 * from fastjson text stored under Constains.USER. setUser writes the preference first and then
 * publishes the value, so storage and observers stay in step. refreshUser re-saves an object that
 * was changed in place. setupPushAliasIfNeed registers the user id as the JPush alias when the
 * stored alias differs.
 */
package com.soldetia.app;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.common.constains.Constains;
import com.soldetia.app.common.utils.Preferences;

/**
 * 登录用户：保存在 Preferences 中，变化时经 liveUser 通知
 */
public class AppData {
    private static AppData instance;

    public final MutableLiveData<LoginUser> liveUser = new MutableLiveData<>();

    public static synchronized AppData getInstance() {
        // The preference is read only once, under the class lock. LiveData.setValue must run on
        // the main thread, so the first call must come from it.
        if (instance == null) {
            instance = new AppData();
            String json = Preferences.getString(Constains.USER);
            instance.liveUser.setValue(json == null ? null : JSON.parseObject(json, LoginUser.class));
        }
        return instance;
    }

    public LoginUser getUser() {
        return liveUser.getValue();
    }

    public String getUserId() {
        return getUser() != null ? String.valueOf(getUser().getUserId()) : null;
    }

    public String getPreferType() {
        return getUser() != null && getUser().getPrefer_type() != null ? getUser().getPrefer_type() : "";
    }

    public void setUser(LoginUser user) {
        Preferences.putString(Constains.USER, user == null ? null : JSON.toJSONString(user));
        liveUser.setValue(user);
    }

    //保存改动过的用户并通知观察者
    public void refreshUser() {
        setUser(getUser());
    }

    //登录用户的推送别名未设置时设置
    public void setupPushAliasIfNeed(Context context) {
        LoginUser user = getUser();
        if (user != null) {
            String alias = String.valueOf(user.getUserId());
            if (!alias.equals(Preferences.getString(MyPushMessageReceiver.PushAliasName))) {
                // Sequence number 0 is passed. This method does not write the alias preference
                // itself.
                JPushInterface.setAlias(context, 0, alias);
            }
        }
    }
}
