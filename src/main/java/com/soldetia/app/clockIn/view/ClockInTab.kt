/*
 * One equal-width tab with a title and an indicator that shows only when the tab is active.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.soldetia.app.R

class ClockInTab(context: Context, titleStr: String) : FrameLayout(context) {

    init {
        // Zero width with weight 1 makes sibling tabs in a horizontal LinearLayout split the row
        // evenly.
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        FrameLayout.inflate(context, R.layout.view_clock_in_tab, this)
        findViewById<TextView>(R.id.title).text = titleStr
    }

    /**
     * Active tabs get the primary colour and a visible indicator; inactive ones hide it with GONE.
     */
    fun setActive(active: Boolean) {
        findViewById<TextView>(R.id.title).setTextColor(resources.getColor(if(active) R.color.colorPrimary else R.color.textColor9))
        findViewById<View>(R.id.indicate).visibility = if(active) View.VISIBLE else View.GONE
    }
}
