/*
 * Callback contract that is notified when a progress dialog is dismissed.
 */
package com.soldetia.app.interfaces

interface ProgressDialogDelegate {

    fun onDialogDismiss()
}
