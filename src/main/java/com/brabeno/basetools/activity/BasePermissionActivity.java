/*
 * Requests runtime permissions one at a time. requestPermession fills a queue, and checkPermission
 * takes the next entry, skips ones already granted and asks for the first missing one with request
 * code 100. onRequestPermissionsResult resumes the queue on a grant, reports allGranted once the
 * queue is empty, and calls onRefuse on the first denial, leaving the rest unasked. A new call
 * clears the queue and replaces the stored callback.
 */
package com.brabeno.basetools.activity;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.LinkedList;

public class BasePermissionActivity extends BaseActivity {

    private LinkedList<String> permissionList = new LinkedList<>();
    private IPermissionCallback callback;

    public void requestPermession(String[] permissions, IPermissionCallback callback) {
        this.callback = callback;
        // A null or empty array stores the callback but never calls it.
        if (permissions != null && permissions.length > 0) {
            permissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                permissionList.add(permissions[i]);
            }
            checkPermission();
        }
    }

    private void checkPermission() {
        if (permissionList.size() > 0) {
            // Example: with A already granted and B missing, A is dropped and the recursion
            // requests B; granting B empties the queue and fires allGranted.
            String permessionItem = permissionList.remove();
            if (ContextCompat.checkSelfPermission(this, permessionItem) != PackageManager.PERMISSION_GRANTED) {
                //100为请求码
                ActivityCompat.requestPermissions(this, new String[]{permessionItem}, 100);
            } else {
                checkPermission();
            }
        } else {
            if (callback != null) {
                callback.allGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许后
                if (permissionList == null || permissionList.size() == 0) {
                    if (callback != null) {
                        callback.allGranted();
                    }
                } else {
                    checkPermission();
                }
            } else {
                if (callback != null) {
                    callback.onRefuse();
                }
            }
        }
    }

    public interface IPermissionCallback {
        void allGranted();
        void onRefuse();
    }
}
