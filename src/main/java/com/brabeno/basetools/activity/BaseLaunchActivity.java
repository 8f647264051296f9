/*
 * Adds a helper that runs a callback after a delay, on the thread whose Looper the Handler is
 * created with.
 */
package com.brabeno.basetools.activity;

import android.os.Handler;

public class  BaseLaunchActivity extends BasePermissionActivity {

    //封装了一个睡眠回调函数
    public interface ISleepOver {
        void sleepOver();
    }

    public void sleep(long millis, final ISleepOver callback) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null callback just lets the delay pass.
                if (callback != null) {
                    callback.sleepOver();
                }
            }
        }, millis);
    }

}
