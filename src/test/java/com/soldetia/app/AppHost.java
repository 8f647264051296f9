/*
 * Starts the stub server on the port of the app's server_url, then runs the app's launch activity
 * and keeps building each activity it starts. A loop polls the looper and the started-intent
 * queue, answers a permission request by granting everything asked, and stops when no new activity
 * appears in time. The last activity's visible texts and any showing dialogs are then printed
 * through a recursive view walk.
 */
package com.soldetia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Host for starting the app (not part of the test run; see README): the stub server first, then the
 * launcher activity from the manifest, following the activities it starts until the looper settles,
 * then the reached activity and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws InterruptedException, IOException {
        // the stub server alone, without the tests' billing route: every payment stays unpaid
        StubServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        // Each pass builds one activity. The inner loop gives it up to 100 polls of 20 ms of
        // looper time plus 20 ms of real sleep, about two seconds in all, to start another.
        while (intent != null) {
            activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                // idleFor advances the looper's clock, while the real sleep gives other threads
                // time to deliver replies.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
                // An intent with no component is treated as the system permission screen, not as
                // an activity to build.
                if (intent != null && intent.getComponent() == null) {
                    // the system's permission screen: the user allows
                    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                    // new int[n] is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
                    // every requested permission is reported as granted. intent is then reset so
                    // polling continues.
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[request.requestedPermissions.length]);
                    intent = null;
                }
            }
        }
        System.out.println("Reached: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Only intents with an explicit component reach here, and the named class must be on
            // the test classpath.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // Views that are not shown are skipped along with their children. Shown TextViews with
        // text are printed, then children are visited depth-first in order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
