/*
 * Shows one member's own clock-in record in a five-column grid for the period chosen in the tabs,
 * with bottom actions for that member and class. loadData fetches PeriodStatus data by member_id,
 * and both onNext and onTabClick show the period at curIdx. A receiver registered in onCreate and
 * unregistered in onDestroy listens for Eventbus.ClOCK_IN_TODAY_DONE. When it fires, it calls
 * setTodayDone, which marks today as done in the data already loaded and refreshes the grid and
 * the today button without a new request.
 */
package com.soldetia.app.clockIn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldetia.app.Eventbus
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.PeriodStatus
import com.soldetia.app.clockIn.model.StudentAdapter
import com.soldetia.app.clockIn.view.ClockInTabs
import com.soldetia.app.clockIn.view.ClockInTabsDelegate
import com.soldetia.app.clockIn.view.StudentBottomActions
import com.soldetia.app.common.api.ProgressSubscriber
import com.soldetia.app.common.api.RequestClient
import com.soldetia.app.common.base.BaseActivity
import com.soldetia.app.common.utils.asyncAndMap0

class ClockInStudentProfileActivity: BaseActivity(), ClockInTabsDelegate{


    var datas = arrayOf<PeriodStatus>()
    val adapter = StudentAdapter(this)
    var class_id: Int = 0
    var member_id: Int = 0
    private var curIdx = 0
    /**
     * Updates the data already on screen when the today-done broadcast arrives, instead of
     * fetching again.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            setTodayDone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLayout(R.layout.activity_clock_in_student_profile)
        setTitle("我的打卡")

        member_id = intent.getIntExtra("member_id",0)
        class_id = intent.getIntExtra("class_id",0)

        findViewById<RecyclerView>(R.id.itemsCont).adapter = adapter
        findViewById<RecyclerView>(R.id.itemsCont).layoutManager = GridLayoutManager(mContext,5)

        val tabs = findViewById<ClockInTabs>(R.id.clockInTabs)
        tabs.setup(this)

        loadData()

        findViewById<StudentBottomActions>(R.id.actionTabs).setInfo(member_id, class_id)

        registerReceiver(receiver, IntentFilter(Eventbus.ClOCK_IN_TODAY_DONE))
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    fun loadData(){
        RequestClient.serverApi().clockInMemberStatistics(member_id).asyncAndMap0().subscribe(object : ProgressSubscriber<Array<PeriodStatus>>(mContext){
            override fun onNext(t: Array<PeriodStatus>) {
                datas = t
                // The period of the tab chosen so far is shown, tab 0 unless one was tapped.
                adapter.items = datas[curIdx].memberDateItems()
                adapter.notifyDataSetChanged()
                // The today button is updated only when the fetched data already shows today as
                // done.
                if (todayDone()){
                    findViewById<StudentBottomActions>(R.id.actionTabs).updateTodayBtn()
                }
            }
        })
    }

    override fun onTabClick(idx: Int) {
        curIdx = idx
        // Before the statistics arrive there is nothing to show; onNext shows this tab then.
        if (datas.isEmpty()) return
        adapter.items = datas[idx].memberDateItems()
        adapter.notifyDataSetChanged()
    }

    /**
     * Only the first period's first index is checked, at that period's todayIdx. With no data
     * loaded it returns false.
     */
    fun todayDone():Boolean{
        if (datas.size == 0){
            return false
        }
        return datas[0].indices[0].statusOfIdx(datas[0].todayIdx)
    }

    fun setTodayDone(){
        // take(2) covers at most the first two periods and works with fewer. Only indices[0] of
        // each is marked done at its own todayIdx.
        datas.take(2).forEach {
            it.indices[0].doneAt(it.todayIdx)
        }
        // getOrNull keeps the current cells when nothing is loaded yet or curIdx is past the end.
        adapter.items = datas.getOrNull(curIdx)?.memberDateItems() ?: adapter.items
        adapter.notifyDataSetChanged()
        findViewById<StudentBottomActions>(R.id.actionTabs).updateTodayBtn()
    }
}
