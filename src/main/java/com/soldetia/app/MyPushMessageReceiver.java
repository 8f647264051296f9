/*
 * Handles the result of a JPush alias operation. On success, the alias is saved in Preferences
 * under PushAliasName. On failure, a one-minute timer sets the alias again with the current user's
 * id, and skips it if no user is logged in. Each retry reports back here, so failures keep
 * retrying every minute.
 */
package com.soldetia.app;

import android.content.Context;
import android.os.CountDownTimer;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.soldetia.app.bean.LoginUser;
import com.soldetia.app.common.utils.Preferences;

public class MyPushMessageReceiver extends JPushMessageReceiver {
    public static final String PushAliasName = "PushAliasName";
    @Override
    public void onAliasOperatorResult(final Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        if (jPushMessage.getErrorCode() == 0) {
            Preferences.putString(PushAliasName, jPushMessage.getAlias());
        } else {
            // 设置别名失败时，一分钟后重试
            CountDownTimer countDownTimer = new CountDownTimer(60000, 60000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    LoginUser user = AppData.getInstance().getUser();
                    if (user != null) {
                        // Sequence number 0 is passed, and the user id is converted to a string to
                        // serve as the alias.
                        JPushInterface.setAlias(context, 0, String.valueOf(user.getUserId()));
                    }
                }
            };
            countDownTimer.start();
        }
    }
}
