/*
 * Row view for one ranking entry, filling name, position, rate and day count from the model.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.ClockInRanking
import com.soldetia.app.common.getDp

class ClockInRankingCell(context: Context) : ConstraintLayout(context) {

    init {
        // Full width, with height wrapping the inflated content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        ConstraintLayout.inflate(context, R.layout.cell_clock_in_ranking, this)
        setPadding(8, getDp(8), 8, getDp(8))
    }

    fun setModel(model: ClockInRanking) {
        findViewById<TextView>(R.id.userName).text = model.name
        findViewById<TextView>(R.id.position).text = model.position.toString()
        // Percent 85 renders as 打卡率85%, and a count of 12 on the next line renders as 12天.
        findViewById<TextView>(R.id.percent).text = "打卡率" + model.percent + "%"
        findViewById<TextView>(R.id.count).text = "${model.count}天"
    }
}
