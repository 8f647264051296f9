/*
 * Keeps the running Application instance in a static field once onCreate runs.
 */
package com.brabeno.basetools;

import android.app.Application;

public class BaseAppContext extends Application {
    public static Application appContext;//定义上下文

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
