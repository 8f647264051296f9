/*
 * Saves subclass state into a nested Bundle under one key and hands it back when the activity is
 * recreated. onSaveInstanceState builds a fresh Bundle, lets onSaveState fill it and stores it
 * under SAVED_STATE. onCreate reads that entry and calls onRestoreState when it exists.
 */
package com.brabeno.basetools.activity;

import android.os.Bundle;

/**
 * @description 屏幕旋转后自动调用onCreate()方法，这个类保存状态
 */
public class BaseStatedActivity extends BaseActivity {
    private static final String SAVED_STATE = "Saved_State";

    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation there is no saved Bundle, so there is nothing to restore.
        if (savedInstanceState == null) {
            //savedInstanceState暂时没有保存状态。在onSaveInstanceState()方法调用之前，这个对象不可用
            return;
        }



        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_STATE)) {
            savedState = savedInstanceState.getBundle(SAVED_STATE);
            if (savedState != null) {
                onRestoreState(savedState);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments(outState);
    }

    private void saveStateToArguments(Bundle outState) {
        // A new Bundle is made each time, so keys from an earlier save do not carry over.
        savedState = new Bundle();
        onSaveState(savedState);
        outState.putBundle(SAVED_STATE, savedState);
    }

    /**
     * 恢复状态，在子类中重写用于恢复子类信息
     * @param savedInstanceState 保存的状态
     */
    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * 保存状态，在子类中重写用于保存子类信息
     * @param savedInstanceState 保存的状态
     */
    protected void onSaveState(Bundle savedInstanceState) {
    }
}
