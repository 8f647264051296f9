/*
 * Student bar with three buttons that open the submit, personal-record and ranking screens for the
 * current class member. setInfo stores member_id and class_id, and each click listener reads them
 * only when tapped, so values set after init still reach the launched Intents. updateTodayBtn
 * turns the submit button into a done label that can't be clicked, and onShareSucess confirms a
 * share with a tips dialog.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.soldetia.app.R
import com.soldetia.app.clockIn.ClockInIndividualPagesActivity
import com.soldetia.app.clockIn.ClockInRankingListActivity
import com.soldetia.app.clockIn.ClockInSubmitActivity
import com.soldetia.app.clockIn.model.ClockinMemberType
import com.soldetia.app.common.utils.sharelogin.ShareUtils
import com.soldetia.app.common.widget.TipsDialog
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.view_student_bottom_actions.view.*

class StudentBottomActions(
    context:
    Context, attrs: AttributeSet?
):
    FlexboxLayout(context, attrs),
    ShareUtils.ShareResultListenser
{
    var class_id: Int = 0
    var member_id = 0
    init {
        // Set before inflating so the buttons get equal space between them and at both edges.
        justifyContent = JustifyContent.SPACE_EVENLY
        inflate(context, R.layout.view_student_bottom_actions, this)
        submitClockIn.setOnClickListener {
            val intent = Intent(context, ClockInSubmitActivity::class.java)
            intent.putExtra("member_id", member_id)
            intent.putExtra("class_id", class_id)
            // Only the submit screen gets a member type; here it marks the visit as a student's.
            intent.putExtra("type", ClockinMemberType.student.code)
            context.startActivity(intent)
        }
        showClockIns.setOnClickListener {
            val intent = Intent(context, ClockInIndividualPagesActivity::class.java)
            intent.putExtra("member_id", member_id)
            intent.putExtra("class_id", class_id)
            context.startActivity(intent)
        }
        showRanking.setOnClickListener {
            val intent = Intent(context, ClockInRankingListActivity::class.java)
            intent.putExtra("member_id", member_id)
            intent.putExtra("class_id", class_id)
            context.startActivity(intent)
        }
    }

    fun setInfo(m_id: Int, c_id: Int) {
        member_id = m_id
        class_id = c_id
    }

    fun updateTodayBtn() {
        submitClockIn.text = "今日已打卡"
        // The label changes and clicks stop; nothing in this class makes the button clickable
        // again.
        submitClockIn.isClickable = false
    }

    override fun onShareSucess(share_media: SHARE_MEDIA?) {
        TipsDialog(context).showDialog("分享成功")
    }
}
