/*
 * Application subclass that keeps itself in a static field at onCreate, so static helpers can
 * reach it. It also reads the version name and logs the user out.
 */
package com.soldetia.app;

import android.content.pm.PackageManager;

import com.brabeno.basetools.BaseAppContext;
import com.soldetia.app.common.utils.Preferences;

public class MyApplication extends BaseAppContext {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    //当前版本名
    public static String getAppVersion() {
        try {
            // instance is only set in onCreate, so calling this earlier would fail on null.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty version name when the package lookup fails.
            return "";
        }
    }

    //退出登录：清除用户与推送别名
    public void extiLoginApp() {
        AppData.getInstance().setUser(null);
        Preferences.putString(MyPushMessageReceiver.PushAliasName, null);
    }
}
