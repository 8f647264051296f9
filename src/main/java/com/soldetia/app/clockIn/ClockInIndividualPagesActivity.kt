/*
 * Shows one member's clock-in records as a paged list that loads more when the user reaches the
 * bottom, and keeps the list in step with like and comment changes broadcast elsewhere in the app.
 * datas is the one list that both paths change. loadData appends each fetched page to it, and the
 * three broadcast handlers change the matching record in place and refresh only that row. mPage
 * remembers the last page received, so the next request asks for the page after it. onDestroy
 * unregisters the receiver and broadcasts an activity-destroyed event.
 */
package com.soldetia.app.clockIn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.soldetia.app.Eventbus
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.Clockin
import com.soldetia.app.clockIn.model.ClockinAdapter
import com.soldetia.app.clockIn.model.ClockinComment
import com.soldetia.app.clockIn.model.ClockinLike
import com.soldetia.app.clockIn.model.Page
import com.soldetia.app.common.api.ProgressSubscriber
import com.soldetia.app.common.api.RequestClient
import com.soldetia.app.common.base.BaseActivity
import com.soldetia.app.common.utils.asyncAndMap0
import com.soldetia.app.common.widget.TipsDialog

class ClockInIndividualPagesActivity: BaseActivity() {

    var member_id = 0
    var class_id = 0

    /**
     * Records from every loaded page, in the order they were loaded. Pages are only appended,
     * never replaced.
     */
    var datas: ArrayList<Clockin> = arrayListOf()
    /**
     * Null until the first page arrives, which makes loadData request page 1.
     */
    var mPage: Page<Clockin>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout(R.layout.activity_clock_in_individual_pages)

        // Registered before the first load so like and comment updates are not missed. It is
        // paired with unregisterReceiver in onDestroy. Not exported: only this app's broadcasts arrive.
        registerReceiver(broadcastReceiver, IntentFilter().apply {
            addAction(Eventbus.ClOCK_IN_APPEND_LIKE)
            addAction(Eventbus.ClOCK_IN_REMOVE_LIKE)
            addAction(Eventbus.ClOCK_IN_APPEND_COMMENT)
        }, Context.RECEIVER_NOT_EXPORTED)

        setTitle("打卡记录")
        member_id = intent.getIntExtra("member_id", 0)
        class_id = intent.getIntExtra("class_id", 0)

        findViewById<RecyclerView>(R.id.tableView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.tableView).adapter = ClockinAdapter(mContext, datas, member_id)

        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setRefreshFooter(ClassicsFooter(mContext))
        // Pull-down refresh is off, so only load-more at the bottom starts further requests after
        // the first load.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadmoreListener {
            loadData()
        }

        loadData()
    }

    private val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                Eventbus.ClOCK_IN_APPEND_LIKE -> appendLike(intent)
                Eventbus.ClOCK_IN_REMOVE_LIKE -> removeLike(intent)
                Eventbus.ClOCK_IN_APPEND_COMMENT -> appendComment(intent)
            }
        }
    }

    fun appendLike(intent: Intent) {
        val clockinId = intent.getIntExtra("clockinId", 0)
        val like = intent.getParcelableExtra<ClockinLike>("like")
        // Only the first record with a matching id is updated. The return exits appendLike, not
        // just the lambda. If no loaded record matches, nothing changes.
        datas.forEachIndexed { index, clockin ->
            if( clockin.id == clockinId) {
                clockin.doLike(like!!)
                findViewById<RecyclerView>(R.id.tableView).adapter?.notifyItemChanged(index)
                return
            }
        }
    }

    private fun removeLike(intent: Intent) {
        val like_id = intent.getIntExtra("like_id", 0)
        val clockinId = intent.getIntExtra("clockinId", 0)
        // Same search as appendLike: the first match has the like with like_id cancelled and its
        // row redrawn.
        datas.forEachIndexed { index, clockin ->
            if( clockin.id == clockinId) {
                clockin.cancelLike(like_id)
                findViewById<RecyclerView>(R.id.tableView).adapter?.notifyItemChanged(index)
                return
            }
        }
    }

    fun appendComment(intent: Intent) {
        val clockinId = intent.getIntExtra("clockinId", 0)
        val comment = intent.getParcelableExtra<ClockinComment>("comment")
        // Same search again: the comment is appended to the first matching record, and an
        // unmatched id is ignored.
        datas.forEachIndexed { index, clockin->
            if( clockin.id == clockinId) {
                clockin.comments.add(comment!!)
                findViewById<RecyclerView>(R.id.tableView).adapter?.notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * The next page number comes from mPage. With no page yet it asks for 1. With current 2 of
     * pages 5 it asks for 3. When current equals pages it stops the footer, shows a last-page tip
     * and sends no request.
     */
    private fun loadData() {
        var next = 1
        if (mPage != null) {
            if (mPage!!.pages == mPage!!.current) {
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
                TipsDialog(mContext).showDialog("已是最后一页了")
                return
            }
            next = mPage!!.current + 1
        }
        RequestClient.serverApi().clockInPageByMember(member_id, next).asyncAndMap0().subscribe(object : ProgressSubscriber<Page<Clockin>>(mContext) {
            // Finished after the request ends either way, so the footer stops even when no page or
            // an error comes back.
            override fun onFinish() {
                findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadmore()
            }

            override fun onNext(t: Page<Clockin>?) {
                // A null page leaves mPage and datas unchanged, so the next load asks for the same
                // page again.
                t?.let { page ->
                    mPage = page
                    datas.addAll(page.records)
                    findViewById<RecyclerView>(R.id.tableView).adapter?.notifyDataSetChanged()
                    // The empty view is shown only when no record has arrived across all pages
                    // loaded so far.
                    findViewById<LinearLayout>(R.id.empty).visibility = if (datas.size == 0) View.VISIBLE else View.GONE
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)
        sendBroadcast(Intent(Eventbus.ACTIVITY_DESTROYED))
    }
}
