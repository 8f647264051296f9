/*
 * Launch screen that asks for READ_PHONE_STATE through the generated
 * StartActivityPermissionsDispatcher. Granted, denied and never-ask-again all lead to toMain, so
 * the app opens whatever the user answers. toMain waits for the sleep callback, opens
 * MainActivity, adds the courier screen on top for a logged-in user of type 1, and finishes.
 */
package com.soldetia.app;

import android.content.Intent;
import android.os.Bundle;

import com.brabeno.basetools.activity.BaseLaunchActivity;
import com.soldetia.app.common.widget.TipsDialog;
import com.soldetia.app.ui.activity.DistributionActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 启动页：申请读取手机状态的权限后进入首页
 */
@RuntimePermissions
public class StartActivity extends BaseLaunchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // getMultiWithCheck either calls getMulti at once when the permission is held, shows the
        // rationale, or asks the system; the answer returns through onRequestPermissionsResult.
        StartActivityPermissionsDispatcher.getMultiWithCheck(this);
    }

    @NeedsPermission("android.permission.READ_PHONE_STATE")
    void getMulti() {
        toMain();
    }

    @OnShowRationale("android.permission.READ_PHONE_STATE")
    void showRationale(final PermissionRequest request) {
        // In the rationale dialog, cancelling rejects the request, which leads to multiDenied;
        // confirming proceeds to the system prompt.
        TipsDialog dialog = new TipsDialog(this);
        dialog.setCancelAction(new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                request.cancel();
            }
        });
        dialog.showDialogText("权限申请", "需要读取手机状态的权限", new TipsDialog.SureListenser() {
            @Override
            public void sure() {
                request.proceed();
            }
        });
    }

    @OnPermissionDenied("android.permission.READ_PHONE_STATE")
    void multiDenied() {
        toMain();
    }

    @OnNeverAskAgain("android.permission.READ_PHONE_STATE")
    void multiNeverAsk() {
        toMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call getMulti, multiDenied or multiNeverAsk;
        // without it no branch would run and the screen would stay open.
        StartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void toMain() {
        sleep(1000, new ISleepOver() {
            @Override
            public void sleepOver() {
                // MainActivity starts first so that it lies under DistributionActivity in the back
                // stack. finish() then keeps back from returning to this launch page.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                // 已登录的配送员进入配送首页
                if (AppData.getInstance().getUser() != null && AppData.getInstance().getUser().getType() == 1) {
                    DistributionActivity.start(StartActivity.this);
                }
                finish();
            }
        });
    }
}
