/*
 * Shows the like button, the record's creation time and a comment button under a clock-in. Likes,
 * unlikes and comment posting are passed to ClockinLikeAndCommentHandler. The only constructor
 * takes an AttributeSet, so the row is inflated from a layout, as in ClockinCell, which finds it
 * by id.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.Clockin
import com.soldetia.app.clockIn.model.ClockinLikeAndCommentHandler
import java.text.SimpleDateFormat
import java.util.Date

class LikeCommentRow : LinearLayout {

    constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        LinearLayout.inflate(context, R.layout.like_comment_row, this)
    }

    fun setModel(clockIn: Clockin, me: Int) {
        val img = this.findViewById<ImageView>(R.id.likeBtn)
        // A null likeId(me) means the member me has not liked this record, so the gray icon is
        // shown; otherwise the blue one is shown.
        img.setImageResource(if (clockIn.likeId(me) == null) R.drawable.ic_gray_like else R.drawable.ic_blue_like)
        this.findViewById<TextView>(R.id.timeTv).text =
                dateformatter.format(Date(clockIn.gmt_create))
        img.setOnClickListener {
            // likeId is checked again at click time: an existing like is cancelled, otherwise a
            // new like is created for me.
            clockIn.likeId(me)?.let { likeId ->
                ClockinLikeAndCommentHandler.cancelLike(clockIn.id, likeId, context)
            } ?: ClockinLikeAndCommentHandler.doLike(clockIn.id, me, context)

        }
        this.findViewById<ImageView>(R.id.commentBtn).setOnClickListener {
            // This cast requires the row to sit in a FragmentActivity.
            ClockinLikeAndCommentHandler.postComment(clockIn.id, me, context as FragmentActivity)
        }
    }

    companion object {
        /**
         * One formatter shared by every row, giving month-day hour:minute in the default time
         * zone.
         */
        val dateformatter = SimpleDateFormat("MM-dd HH:mm")
    }
}
