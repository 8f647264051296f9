/*
 * String constants for broadcast actions. Each value is the app's package name plus the constant's
 * own name, so the actions stay distinct from other apps' broadcasts.
 */
package com.soldetia.app;

/**
 * 广播的 action 与 Intent 的 extra 名
 */
public class Eventbus {
    public static final String ACTIVITY_DESTROYED = "com.soldetia.app.ACTIVITY_DESTROYED";
    public static final String NEW_MAIN_ACTIVITY = "com.soldetia.app.NEW_MAIN_ACTIVITY";
    public static final String HOME_FRAGMENT = "com.soldetia.app.HOME_FRAGMENT";
    public static final String ClOCK_IN_APPEND_LIKE = "com.soldetia.app.ClOCK_IN_APPEND_LIKE";
    public static final String ClOCK_IN_REMOVE_LIKE = "com.soldetia.app.ClOCK_IN_REMOVE_LIKE";
    public static final String ClOCK_IN_APPEND_COMMENT = "com.soldetia.app.ClOCK_IN_APPEND_COMMENT";
    public static final String ClOCK_IN_TODAY_DONE = "com.soldetia.app.ClOCK_IN_TODAY_DONE";
}
