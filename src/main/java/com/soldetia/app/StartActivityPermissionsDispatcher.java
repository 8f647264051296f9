/*
 * Guards StartActivity.getMulti behind READ_PHONE_STATE. If the permission is held, getMulti runs
 * at once. Otherwise either showRationale receives a request object to continue or cancel, or the
 * system dialog is requested directly. StartActivity must forward its permission results here with
 * request code 0 for the outcome to reach getMulti, multiDenied or multiNeverAsk.
 */
package com.soldetia.app;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StartActivityPermissionsDispatcher {
  private static final int REQUEST_GETMULTI = 0;

  private static final String[] PERMISSION_GETMULTI = new String[] {"android.permission.READ_PHONE_STATE"};

  private StartActivityPermissionsDispatcher() {
  }

  static void getMultiWithCheck(StartActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMULTI)) {
      target.getMulti();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMULTI)) {
        target.showRationale(new GetMultiPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETMULTI, REQUEST_GETMULTI);
      }
    }
  }

  /**
   * Grant runs getMulti. A denial after which no rationale should be shown, such as when the user
   * chose not to be asked again, goes to multiNeverAsk, and any other denial goes to multiDenied.
   * Other request codes are ignored.
   */
  static void onRequestPermissionsResult(StartActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETMULTI:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getMulti();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMULTI)) {
            target.multiNeverAsk();
          } else {
            target.multiDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale does not keep it alive; proceed and cancel do
   * nothing once it is gone.
   */
  private static final class GetMultiPermissionRequest implements PermissionRequest {
    private final WeakReference<StartActivity> weakTarget;

    private GetMultiPermissionRequest(StartActivity target) {
      this.weakTarget = new WeakReference<StartActivity>(target);
    }

    @Override
    public void proceed() {
      StartActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETMULTI, REQUEST_GETMULTI);
    }

    @Override
    public void cancel() {
      StartActivity target = weakTarget.get();
      if (target == null) return;
      target.multiDenied();
    }
  }
}
