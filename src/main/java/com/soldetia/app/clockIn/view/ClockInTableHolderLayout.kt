/*
 * Lists clock-in records for one class as a load-more list, fetching pages from the server and
 * appending them to one shared list that the adapter displays. setInfo must be called first: it
 * stores the query keys, attaches the adapter, registers a receiver and loads page 1. Later loads
 * come from pulling up the footer, and each asks for the page after the last one received. Like
 * and comment broadcasts patch the matching record in place and refresh just that row.
 */
package com.soldetia.app.clockIn.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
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
import com.soldetia.app.common.utils.asyncAndMap0
import com.soldetia.app.common.widget.TipsDialog

class ClockInTableHolderLayout : SmartRefreshLayout {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        inflate(context, R.layout.layout_table_holder, this)
        findViewById<RecyclerView>(R.id.tableView).layoutManager = LinearLayoutManager(context)
        setRefreshFooter(ClassicsFooter(context))
        // Pull-down refresh is off, so the list only grows through load-more.
        setEnableRefresh(false)
        setOnLoadmoreListener { loadData() }
    }

    var member_id = 0
    var class_id = 0
    var type = 0
    /**
     * Last page received; null until the first response, which makes the first load ask for page
     * 1.
     */
    var mPage: Page<Clockin>? = null
    /**
     * Handed to the adapter by reference, so it is appended to rather than replaced.
     */
    var datas = arrayListOf<Clockin>()


    fun setInfo(member_id: Int, class_id: Int, type: Int) {
        this.member_id = member_id
        this.class_id   = class_id
        this.type = type
        findViewById<RecyclerView>(R.id.tableView).adapter = ClockinAdapter(context, datas, member_id)
        val filter = IntentFilter()
        filter.addAction(Eventbus.ClOCK_IN_APPEND_LIKE)
        filter.addAction(Eventbus.ClOCK_IN_REMOVE_LIKE)
        filter.addAction(Eventbus.ClOCK_IN_APPEND_COMMENT)
        // Not exported, so only broadcasts sent from this app arrive.
        context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        loadData()
    }

    fun appendLike(intent: Intent) {
        val clockinId = intent.getIntExtra("clockinId", 0)
        val like = intent.getParcelableExtra<ClockinLike>("like")
        // The return inside forEach leaves the whole method, so only the first record with this id
        // is changed; an absent id changes nothing.
        datas.withIndex().forEach {
            if(it.value.id == clockinId) {
                // Throws if the broadcast carried no like extra.
                it.value.doLike(like!!)
                findViewById<RecyclerView>(R.id.tableView).adapter?.notifyItemChanged(it.index)
                return
            }
        }
    }

    private fun removeLike(intent: Intent) {
        val like_id = intent.getIntExtra("like_id", 0)
        val clockinId = intent.getIntExtra("clockinId", 0)
        datas.withIndex().forEach {
            if(it.value.id == clockinId) {
                it.value.cancelLike(like_id)
                findViewById<RecyclerView>(R.id.tableView).adapter?.notifyItemChanged(it.index)
                return
            }
        }
    }

    fun appendComment(intent: Intent) {
        val clockinId = intent.getIntExtra("clockinId", 0)
        val comment = intent.getParcelableExtra<ClockinComment>("comment")
        datas.withIndex().forEach {
            if(it.value.id == clockinId) {
                it.value.comments.add(comment!!)
                findViewById<RecyclerView>(R.id.tableView).adapter?.notifyItemChanged(it.index)
                return
            }
        }
    }

    private fun loadData() {
        var page = 1
        mPage?.let {
            // For example, current 2 of 5 pages requests page 3, while at current 5 of 5 the
            // footer is closed and a tip is shown without a request.
            if(it.pages == it.current) {
                finishLoadmore()
                TipsDialog(context).apply { showDialog("已是最后一页了") }
                return
            }
            page = it.current + 1
        }
        RequestClient.serverApi().clockInPageByClass(class_id, page, type)
            .asyncAndMap0()
            .subscribe(object : ProgressSubscriber<Page<Clockin>>(context) {
                // Finished after the request ends either way, so a null page or an error still ends
                // the loading state.
                override fun onFinish() {
                    finishLoadmore()
                }

                override fun onNext(t: Page<Clockin>?) {
                    t?.let {
                        mPage = it
                        datas.addAll(it.records)
                        findViewById<RecyclerView>(R.id.tableView).adapter?.notifyDataSetChanged()
                        // The empty view shows only when nothing has been loaded even after
                        // appending this page.
                        findViewById<LinearLayout>(R.id.empty).visibility = if(datas.size == 0) View.VISIBLE else View.GONE
                    }
                }
            })
    }

    /**
     * Routes each of the three registered actions to the handler that patches datas.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Eventbus.ClOCK_IN_APPEND_LIKE -> appendLike(intent)
                Eventbus.ClOCK_IN_REMOVE_LIKE -> removeLike(intent)
                Eventbus.ClOCK_IN_APPEND_COMMENT -> appendComment(intent)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in setInfo.
        context.unregisterReceiver(broadcastReceiver)
    }
}
