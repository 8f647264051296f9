/*
 * Runs block once every permission in the array is granted, and requests the missing ones first.
 * checkPermission either runs block at once or starts a request. The owning Activity must pass the
 * grant results for requestCode to onRequestPermissionsResult, which checks no request code
 * itself.
 */
package com.soldetia.app.common.utils

import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.soldetia.app.common.widget.TipsDialog

class PermissionHandler(private val context: Activity,
                        private val permissions: Array<String>,
                        private val requestCode: Int,
                        private val tips: String,
                        private val rejectTips: String,
                        private val block: () -> Unit) {
    fun checkPermission() {
        val granted = permissions.all {
            ContextCompat.checkSelfPermission(context, it) ==
                    PackageManager.PERMISSION_GRANTED
        }
        if (!granted) {
            // If the system says any permission needs a rationale, the tips dialog is shown first
            // and its callback makes the request; otherwise the request goes out straight away.
            var shouldShowRequestPermissionRationale = false
            for (permission in permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                    shouldShowRequestPermissionRationale = true
                    break
                }
            }
            if (shouldShowRequestPermissionRationale) {
                TipsDialog(context).showDialogText("权限", tips) {
                    ActivityCompat.requestPermissions(context, permissions, requestCode)
                }
            } else {
                ActivityCompat.requestPermissions(context, permissions, requestCode)
            }
        } else {
            block()
        }
    }

    fun onRequestPermissionsResult(grantResults: IntArray) {
        var isAllGranted = true
        // An empty result array counts as denied, so block runs only when the array is non-empty
        // and every entry is granted; otherwise rejectTips is shown.
        if (grantResults.isNotEmpty()) {
            for(i in grantResults) {
                if(i != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false
                    break
                }
            }
        } else {
            isAllGranted = false
        }
        if (isAllGranted) {
            block.invoke()
        } else {
            TipsDialog(context).showDialog(rejectTips)
        }
    }
}
