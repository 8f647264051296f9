/*
 * Shows a class's clock-in counts per date for the teacher, one tab per period, in a five-column
 * grid. loadData fetches ClassDates by class_id and turns each entry of its indices into an array
 * of cells, so datas[i] holds the cells for tab i. The class's member count goes to the adapter as
 * total. onTabClick only swaps the cells, and tabIdx keeps a tab tapped before the response so it
 * is shown when the response arrives.
 */
package com.soldetia.app.clockIn

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.ClassDateCellData
import com.soldetia.app.clockIn.model.ClassDates
import com.soldetia.app.clockIn.model.TeacherAdapter
import com.soldetia.app.clockIn.view.ClockInTabs
import com.soldetia.app.clockIn.view.ClockInTabsDelegate
import com.soldetia.app.clockIn.view.TeacherBottomActions
import com.soldetia.app.common.api.ProgressSubscriber
import com.soldetia.app.common.api.RequestClient
import com.soldetia.app.common.base.BaseActivity
import com.soldetia.app.common.utils.asyncAndMap0

class ClockInTeacherProfileActivity : BaseActivity(), ClockInTabsDelegate {


    /**
     * One array of cells per tab, built in onNext, and empty before then.
     */
    var datas = arrayOf<Array<ClassDateCellData>>()
    val adapter = TeacherAdapter(this)
    var class_id: Int = 0
    var member_id: Int = 0
    var tabIdx = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("班级打卡")
        setLayout(R.layout.activity_clock_in_teacher_profile)

        member_id = intent.getIntExtra("member_id", 0)
        class_id = intent.getIntExtra("class_id", 0)

        findViewById<RecyclerView>(R.id.itemsCont).adapter = adapter
        findViewById<RecyclerView>(R.id.itemsCont).layoutManager = GridLayoutManager(mContext, 5)

        val tabs = findViewById<ClockInTabs>(R.id.clockInTabs)
        tabs.setup(this)

        loadData()
        // member_id is used only here, passed on with class_id to the bottom actions.
        findViewById<TeacherBottomActions>(R.id.actionTabs).setInfo(member_id, class_id)

    }


    fun loadData() {
         RequestClient.serverApi().clockInClassDateStatistics(class_id).asyncAndMap0().subscribe(object : ProgressSubscriber<ClassDates>(mContext){
            override fun onNext(t: ClassDates) {
                datas = t.indices.map { it.cellDatas() }.toTypedArray()
                adapter.items = datas[tabIdx]
                // total comes from the response and is set only here, so it stays the same across
                // tab changes.
                adapter.total = t.memberCount
                adapter.notifyDataSetChanged()
            }
        })
    }


    override fun onTabClick(idx: Int) {
        tabIdx = idx
        // Before the statistics arrive there is nothing to show; onNext shows this tab then.
        if (datas.isEmpty()) return
        adapter.items = datas[idx]
        adapter.notifyDataSetChanged()
    }
}
