/*
 * Shows a class's clock-in rankings, with one list per tab, all fetched by a single request.
 * loadData asks for an array of ranking arrays by class_id, keeps it in datas and shows the first
 * one. Each tab click then points the shared adapter at the array at that tab's index, without
 * sending another request.
 */
package com.soldetia.app.clockIn

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soldetia.app.R
import com.soldetia.app.clockIn.model.ClockInRanking
import com.soldetia.app.clockIn.model.RankingAdapter
import com.soldetia.app.clockIn.view.ClockInTabs
import com.soldetia.app.clockIn.view.ClockInTabsDelegate
import com.soldetia.app.common.api.ProgressSubscriber
import com.soldetia.app.common.api.RequestClient
import com.soldetia.app.common.base.BaseActivity
import com.soldetia.app.common.utils.asyncAndMap0

class ClockInRankingListActivity: BaseActivity(), ClockInTabsDelegate {

    var member_id = 0
    var class_id = 0

    /**
     * Outer index matches the tab index. The field stays null until the response arrives.
     */
    var datas: Array<Array<ClockInRanking>>? = null
    var adapter = RankingAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("排行榜")
        setLayout(R.layout.activity_clock_in_ranking)

        member_id = intent.getIntExtra("member_id", 0)
        class_id = intent.getIntExtra("class_id", 0)

        findViewById<RecyclerView>(R.id.itemsCont).adapter = adapter
        findViewById<RecyclerView>(R.id.itemsCont).layoutManager = LinearLayoutManager(mContext)

        loadData()

        findViewById<ClockInTabs>(R.id.clockInTabs).setup(this)
    }

    fun loadData() {
        RequestClient.serverApi().clockInRankingList(class_id)
                .asyncAndMap0().subscribe(object: ProgressSubscriber<Array<Array<ClockInRanking>>>(mContext) {
                    override fun onNext(t: Array<Array<ClockInRanking>>?) {
                        datas = t
                        // A null response falls back to an empty list. An empty outer array would
                        // make get(0) throw.
                        adapter.rankings = datas?.get(0) ?: arrayOf()
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    override fun onTabClick(idx: Int) {
        // Reads the already loaded data, so switching tabs sends no request. Before the load
        // finishes, or after a null response, the list is emptied instead.
        adapter.rankings = datas?.get(idx) ?: arrayOf()
        adapter.notifyDataSetChanged()
    }
}
