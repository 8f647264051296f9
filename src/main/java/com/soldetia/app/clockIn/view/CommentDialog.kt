/*
 * Reads the typed comment, posts it through RequestClient, and on success broadcasts the returned
 * comment with the clockin id under Eventbus.ClOCK_IN_APPEND_COMMENT so listeners can append it.
 * It then shows a confirmation, and the dialog closes only when that confirmation is acknowledged.
 * The buttons are wired in onViewCreated, and onResume stretches the dialog window to full width.
 */
package com.soldetia.app.clockIn.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.soldetia.app.Eventbus
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.ClockinComment
import com.soldetia.app.common.api.ProgressSubscriber
import com.soldetia.app.common.api.RequestClient
import com.soldetia.app.common.utils.asyncAndMap0
import com.soldetia.app.common.widget.TipsDialog

/**
 * Dialog that posts a comment by member_id on clockin clockinId. Both travel in its arguments, so
 * the fragment manager can re-create it with its no-argument constructor.
 */
class CommentDialog() : DialogFragment(R.layout.view_clock_in_comment) {
    /**
     * Stores both ids in the arguments Bundle rather than in fields.
     */
    constructor(member_id: Int, clockinId: Int) : this() {
        arguments = Bundle().apply {
            putInt("member_id", member_id)
            putInt("clockinId", clockinId)
        }
    }

    /**
     * Both getters read the arguments on each access. requireArguments throws if the dialog was
     * created through the no-argument constructor and no arguments were set.
     */
    val member_id get() = requireArguments().getInt("member_id")
    val clockinId get() = requireArguments().getInt("clockinId")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sure = this.view?.findViewById<TextView>(R.id.sureTv)
        sure!!.setOnClickListener { postComment() }
        this.view?.findViewById<TextView>(R.id.cancelTv)!!.setOnClickListener { this.dismiss() }
    }

    /**
     * The window attributes are applied in onResume, when the dialog and its window already exist:
     * full width, and height fitted to the content.
     */
    override fun onResume() {
        super.onResume()
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
    }

    fun postComment() {
        // The text is trimmed first, so input made only of spaces counts as empty and is stopped
        // here without a request.
        val text = this.view?.findViewById<EditText>(R.id.contentText)?.text!!.trim()
        if (text.isEmpty()) {
            TipsDialog(context).showDialog("评论内容不能为空")
            return
        }
        RequestClient.serverApi()
                .clockInPostComment(clockinId, member_id, text.toString())
                .asyncAndMap0()
                .subscribe(object : ProgressSubscriber<ClockinComment>(context) {
                    override fun onNext(comment: ClockinComment) {

                        // The broadcast is skipped when the fragment no longer has a context.
                        context?.let { ctx ->
                            val intent = Intent(Eventbus.ClOCK_IN_APPEND_COMMENT)
                            intent.putExtra("comment", comment)
                            intent.putExtra("clockinId", clockinId)
                            ctx.sendBroadcast(intent)
                        }
                        // dismiss runs only from the confirmation's button, so the dialog stays
                        // open until the user acknowledges it.
                        TipsDialog(context).showDialogOnlySure("提示", "评论成功") { this@CommentDialog.dismiss() }
                    }
                })
    }
}
