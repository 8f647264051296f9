/*
 * Receives the index of a newly selected tab from ClockInTabs.
 */
package com.soldetia.app.clockIn.view

interface ClockInTabsDelegate {
    fun onTabClick(idx: Int)
}
