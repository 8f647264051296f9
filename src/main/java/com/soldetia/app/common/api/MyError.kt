/*
 * Turns a failed network call into a dialog for the user. showError prints the stack trace, then
 * picks the dialog by exception type. Timeouts and refused connections get fixed network messages,
 * and an ApiException is routed by its type string. Anything else gets a generic server message.
 */
package com.soldetia.app.common.api

import android.content.Context
import android.content.Intent

import com.soldetia.app.common.base.ErrorCode
import com.soldetia.app.common.widget.TipsDialog
import com.soldetia.app.ui.activity.MemberActivity

import java.net.ConnectException
import java.net.SocketTimeoutException

class MyError {

    companion object {

        fun showError(e: Throwable, context: Context) {
            e.printStackTrace()
            when (e) {
                is SocketTimeoutException -> {
                    TipsDialog(context).showDialogOnlySure(
                        "提示", "网络中断，请检查您的网络状态2"
                    ) {}
                }
                is ConnectException -> {
                    TipsDialog(context).showDialogOnlySure("提示", "网络中断，请检查您的网络状态3") {}
                }
                is ApiException -> {
                    // A type equal to ErrorCode.NOT_VIP shows the exception message in a dialog
                    // whose callback opens MemberActivity. Any other type except -100 shows the
                    // message with only a confirm button.
                    val type = e.type
                    if ("-100" == type) {
                        // this error type is not shown to the user
                    } else if (ErrorCode.NOT_VIP == type) {
                        TipsDialog(context).showDialogText(
                            "提示", e.message
                        ) {
                            context.startActivity(
                                Intent(
                                    context, MemberActivity::class.java
                                )
                            )
                        }
                    } else {
                        TipsDialog(context).showDialogOnlySure("提示", e.message) {}
                    }
                }
                else -> {
                    TipsDialog(context).showDialogOnlySure(
                        "提示",
                        "服务器异常！！！",
                    ) {}
                }
            }
        }
    }
}
