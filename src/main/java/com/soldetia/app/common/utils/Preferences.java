/*
 * Stores and reads strings in one private SharedPreferences file, opened from the application-wide
 * context on each call. Writes use apply, so they are saved in the background, and a missing key
 * reads as null.
 */
package com.soldetia.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabeno.basetools.BaseAppContext;

/**
 * 以应用的 Context 读写 SharedPreferences
 */
public class Preferences {

    private static SharedPreferences preferences() {
        return BaseAppContext.appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }
}
