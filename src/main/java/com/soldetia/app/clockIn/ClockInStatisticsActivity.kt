/*
 * Shows a class's clock-in statistics as a grid of cells for whichever period the tabs select,
 * with a header row of column titles and a column of member names. loadData fetches an array of
 * PeriodStatus once, and onTabClick, which also runs when that data arrives, gives the chosen
 * period's cells and titles to two GridView adapters. It then resizes both grids to that period's
 * column count and rebuilds the name list. The header grid and the item grid sit in separate
 * horizontal scroll views, and onScroll copies each one's horizontal offset to the other. tabIdx
 * is shared state, so a tab tapped before the data arrives is the one shown when it does.
 */
package com.soldetia.app.clockIn

import android.os.Bundle
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.PeriodStatus
import com.soldetia.app.clockIn.model.StatisticsAdapter
import com.soldetia.app.clockIn.model.StatisticsTitleAdapter
import com.soldetia.app.clockIn.view.ClockInTabs
import com.soldetia.app.clockIn.view.ClockInTabsDelegate
import com.soldetia.app.clockIn.view.MyHorizontalScrollView
import com.soldetia.app.clockIn.view.ScrollDelegate
import com.soldetia.app.common.api.ProgressSubscriber
import com.soldetia.app.common.api.RequestClient
import com.soldetia.app.common.base.BaseActivity
import com.soldetia.app.common.getSp
import com.soldetia.app.common.utils.asyncAndMap0

class ClockInStatisticsActivity : BaseActivity(), ClockInTabsDelegate, ScrollDelegate {

    /**
     * Empty until the request succeeds; onTabClick checks for this before indexing.
     */
    var datas = arrayOf<PeriodStatus>()
    var adapter = StatisticsAdapter(this)
    var titleAdapter = StatisticsTitleAdapter(this)
    var class_id: Int = 0
    var member_id: Int = 0
    /**
     * Index into datas of the period on screen, set by every tab click.
     */
    var tabIdx = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout(R.layout.activity_clock_in_statistics)
        setTitle("数据")

        member_id = intent.getIntExtra("member_id", 0)
        class_id = intent.getIntExtra("class_id", 0)

        val tabs = findViewById<ClockInTabs>(R.id.clockInTabs)
        tabs.setup(this)

        findViewById<GridView>(R.id.itemsCont).adapter = adapter
        findViewById<GridView>(R.id.titleCont).adapter = titleAdapter

        loadData()

        // Both scroll views report to this activity, and onScroll mirrors their horizontal offsets
        // so titles stay above their columns.
        findViewById<MyHorizontalScrollView>(R.id.headerScroll).scrollDelegate = this
        findViewById<MyHorizontalScrollView>(R.id.itemScroll).scrollDelegate = this


        findViewById<MyHorizontalScrollView>(R.id.headerScroll).isHorizontalScrollBarEnabled = false


    }


    fun loadData() {
        RequestClient.serverApi().clockInClassMemberStatistics(class_id).asyncAndMap0()
            .subscribe(object : ProgressSubscriber<Array<PeriodStatus>>(mContext) {
                override fun onNext(t: Array<PeriodStatus>) {
                    datas = t
                    // The chosen tab's period (tab 0 unless one was tapped) is rendered as soon as
                    // data arrives, through the same path a tab click uses.
                    onTabClick(tabIdx)
                }
            })
    }

    override fun onTabClick(idx: Int) {
        tabIdx = idx
        // Before the statistics arrive there is nothing to show; onNext shows this tab then.
        if (datas.isEmpty()) return
        adapter.items = datas[idx].memberDateItems()
        titleAdapter.items = datas[idx].idxNames()

        // total is the period's column count and is used for both grids, so each title lines up
        // with the column of cells below it.
        val col = datas[idx].total
        findViewById<GridView>(R.id.itemsCont).numColumns = col
        findViewById<GridView>(R.id.titleCont).numColumns = col
        updateGridDisplay(col)

        showUserNames(idx)
    }


    private fun updateGridDisplay(col: Int) {
        // The item grid is always sized for 40 rows, whatever the number of cells, so its height
        // is 40 × getSp(19).
        changeGridView(col, 40)
        adapter.notifyDataSetChanged()
        titleAdapter.notifyDataSetChanged()
    }

    /**
     * Sets explicit sizes so both grids are wider than the screen and scroll inside their scroll
     * views. Width is col × (getSp(56) + getSp(1)); for 7 columns that is 7 × getSp(56) + 7 ×
     * getSp(1), the same for both grids. NO_STRETCH keeps every column at getSp(56), so this sum
     * matches the drawn width.
     */
    private fun changeGridView(col: Int, row: Int) {
        val columnWidth = getSp(56)
        val spacing = getSp(1)
        val gridviewWidth = col * (columnWidth + spacing)
        val gridviewHeight = row * getSp(19)
        val params = LinearLayout.LayoutParams(gridviewWidth, gridviewHeight)

        findViewById<GridView>(R.id.itemsCont).layoutParams = params
        findViewById<GridView>(R.id.itemsCont).columnWidth = columnWidth
        findViewById<GridView>(R.id.itemsCont).horizontalSpacing = spacing
        findViewById<GridView>(R.id.itemsCont).stretchMode = GridView.NO_STRETCH
        findViewById<GridView>(R.id.itemsCont).numColumns = col

        // the title grid is a single row high
        val h = getSp(19)
        findViewById<GridView>(R.id.titleCont).layoutParams =
            LinearLayout.LayoutParams(gridviewWidth, h)
        findViewById<GridView>(R.id.titleCont).columnWidth = columnWidth
        findViewById<GridView>(R.id.titleCont).horizontalSpacing = spacing
        findViewById<GridView>(R.id.titleCont).stretchMode = GridView.NO_STRETCH
        findViewById<GridView>(R.id.titleCont).numColumns = col
    }

    /**
     * Old names are removed first, so switching tabs replaces the list instead of adding to it.
     */
    private fun showUserNames(idx: Int) {
        findViewById<LinearLayout>(R.id.userNames).removeAllViews()
        datas[idx].userNames().forEach {
            findViewById<LinearLayout>(R.id.userNames).addView(
                TextView(this).apply {
                    text = it
                    setTextColor(context.resources.getColor(R.color.textColor6))
                    setPadding(8, 8, 8, 8)
                }
            )
        }

    }

    /**
     * Runs for both scroll views. A vertical-only change leaves l equal to oldl and is ignored.
     * After a move, the other view is scrolled to the same l, and its own callback then targets an
     * offset this view already holds, so the mirroring does not loop.
     */
    override fun onScroll(sender: HorizontalScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
        if (l - oldl == 0) {
            return
        }
        if (sender == findViewById<MyHorizontalScrollView>(R.id.headerScroll)) {
            findViewById<MyHorizontalScrollView>(R.id.itemScroll).scrollTo(
                l,
                findViewById<MyHorizontalScrollView>(R.id.headerScroll).scrollY
            )
        } else if (sender == findViewById<MyHorizontalScrollView>(R.id.itemScroll)) {
            findViewById<MyHorizontalScrollView>(R.id.headerScroll).scrollTo(
                l,
                findViewById<MyHorizontalScrollView>(R.id.itemScroll).scrollY
            )
        }
    }

}
