/*
 * Teacher bar that opens the submit, class-record, ranking and statistics screens for one class,
 * and sends a WeChat invite to join it. setInfo stores member_id and class_id, and every listener
 * reads them only when tapped. The submit screen also gets the teacher member type, while the
 * other three screens get just the two ids. The invite button builds a webpage message that
 * carries both ids and a thumbnail, and sends it to a WeChat chat through the WeChat API.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.soldetia.app.R
import com.soldetia.app.clockIn.ClockInClassPagesActivity
import com.soldetia.app.clockIn.ClockInRankingListActivity
import com.soldetia.app.clockIn.ClockInStatisticsActivity
import com.soldetia.app.clockIn.ClockInSubmitActivity
import com.soldetia.app.clockIn.model.ClockinMemberType
import com.soldetia.app.common.utils.sharelogin.ShareUtils
import com.soldetia.app.common.widget.TipsDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.view_teacher_bottom_actions.view.*

class TeacherBottomActions(
    context:
    Context, attrs: AttributeSet?
) :
    LinearLayout(context, attrs),ShareUtils.ShareResultListenser
{
    var class_id: Int = 0
    var member_id = 0
    init {
        // These params apply to the bar itself: full parent width, height fitted to its contents,
        // with children stacked vertically.
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        layoutParams = params
        inflate(context, R.layout.view_teacher_bottom_actions, this)
        submitClockIn.setOnClickListener {
            val intent = Intent(context, ClockInSubmitActivity::class.java)
            intent.putExtra("member_id", member_id)
            intent.putExtra("class_id", class_id)
            intent.putExtra("type", ClockinMemberType.teacher.code)
            context.startActivity(intent)
        }
        showClockIns.setOnClickListener {
            // Unlike the student bar, this button opens the class-wide record screen.
            val intent = Intent(context, ClockInClassPagesActivity::class.java)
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
        showStatistics.setOnClickListener {
            val intent = Intent(context, ClockInStatisticsActivity::class.java)
            intent.putExtra("member_id", member_id)
            intent.putExtra("class_id", class_id)
            context.startActivity(intent)
        }
        inviteMember.setOnClickListener {
            val webPage = WXWebpageObject()

            // Both ids are read at tap time and placed in the query string, so the invite names
            // the current class and member.
            webPage.webpageUrl = "https://clockin.example/fr/clockIn/inviteMember?class_id=$class_id&member_id=$member_id"
            val msg = WXMediaMessage(webPage)
            msg.title="加入打卡班级"
            msg.description = "让我们一起来读书吧"
            // The thumbnail is decoded from a drawable on every tap.
            val thumb = BitmapFactory.decodeResource(resources, R.drawable.read_together)
            msg.setThumbImage(thumb)

            val req = SendMessageToWX.Req()
            req.message = msg
            // WXSceneSession sends the page to a single chat, not to moments or favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession

            // A new API handle is created on every tap, and sendReq passes the request to the
            // WeChat app.
            val msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
            msgApi.sendReq(req)
        }
    }

    fun setInfo(m_id: Int, c_id: Int) {
        member_id = m_id
        class_id = c_id
    }

    override fun onShareSucess(share_media: SHARE_MEDIA?) {
        TipsDialog(context).showDialog("分享成功")
    }
}
