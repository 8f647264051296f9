/*
 * Base activity that writes a debug log line at create, resume, pause and destroy. Each override
 * calls super first, so the log line comes after the framework's own handling of that step.
 */
package com.brabeno.basetools.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 记录生命周期的基础类
 */
public class BaseLogActivity extends AppCompatActivity {

    /**
     * getClass() gives the concrete subclass, so each screen logs under its own name, e.g.
     * "StartActivity" rather than "BaseLogActivity".
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }
}
