/*
 * Sends like and unlike requests for a clockin and, when a request emits a result, broadcasts it
 * so receivers such as HomeClockins can update their cells. The extras, clockinId plus like or
 * like_id, are the keys HomeClockins reads back. Comments go through a dialog instead.
 */
package com.soldetia.app.clockIn.model

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.soldetia.app.Eventbus
import com.soldetia.app.clockIn.view.CommentDialog
import com.soldetia.app.common.api.ProgressSubscriber
import com.soldetia.app.common.api.RequestClient
import com.soldetia.app.common.utils.asyncAndMap0

internal object ClockinLikeAndCommentHandler {
    fun doLike(clockinId: Int, member_id: Int, context: Context) {
        // The broadcast is sent only from onNext, so nothing is broadcast unless the request emits
        // a result.
        RequestClient.serverApi().clockInDoLike(clockinId, member_id).asyncAndMap0()
                .subscribe(object : ProgressSubscriber<ClockinLike>(context) {
                    override fun onNext(like: ClockinLike) {
                        Intent(Eventbus.ClOCK_IN_APPEND_LIKE).apply {
                            putExtra("like", like)
                            putExtra("clockinId", clockinId)
                        }.also {
                            context.sendBroadcast(it)
                        }
                    }
                })
    }

    /**
     * The server call takes only like_id; clockinId is sent along so receivers know which clockin
     * to update.
     */
    fun cancelLike(clockinId: Int, like_id: Int, context: Context) {
        RequestClient.serverApi().clockInCancelLike(like_id).asyncAndMap0()
                .subscribe(object : ProgressSubscriber<Boolean>(context) {
                    override fun onNext(t: Boolean) {
                        Intent(Eventbus.ClOCK_IN_REMOVE_LIKE).apply {
                            putExtra("like_id", like_id)
                            putExtra("clockinId", clockinId)
                        }.also { context.sendBroadcast(it) }
                    }
                })
    }

    /**
     * Only shows a CommentDialog built from member_id and clockinId; nothing is requested here.
     */
    fun postComment(clockinId: Int, member_id: Int, fragmentActivity: FragmentActivity) {
        CommentDialog(member_id, clockinId).show(fragmentActivity.supportFragmentManager, "comment-dialog")
    }
}
