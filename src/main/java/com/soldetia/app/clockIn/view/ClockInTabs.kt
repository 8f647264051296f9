/*
 * Horizontal bar of ClockInTab views that keeps one tab active and tells a delegate when the user
 * picks a different tab.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ClockInTabs : LinearLayout {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Starts at 0 to match setup, which marks the first tab active.
     */
    private var curIdx = 0

    private lateinit var tabs: Array<ClockInTab>

    private var delegate: ClockInTabsDelegate? = null

    fun setup(delegate: ClockInTabsDelegate, tabNames: Array<String> = arrayOf("本月", "本周", "上月", "上周")) {
        this.delegate = delegate
        tabs = tabNames.map { ClockInTab(context, it) }.toTypedArray()
        tabs.withIndex().forEach {
            addView(it.value)
            it.value.setActive(it.index == 0)
            it.value.setOnClickListener { _ -> onClick(it.index) }
        }
    }

    private fun onClick(index: Int) {
        // Clicks on the already active tab do nothing, so the delegate hears only changes.
        if(index == curIdx) return
        curIdx = index
        tabs.withIndex().forEach {
            it.value.setActive(it.index == index)
        }
        delegate?.onTabClick(index)
    }
}
