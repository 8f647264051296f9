/*
 * Callback that receives a HorizontalScrollView's new and previous scroll offsets, along with the
 * sending view.
 */
package com.soldetia.app.clockIn.view

import android.widget.HorizontalScrollView

interface ScrollDelegate {
    fun onScroll(
        sender: HorizontalScrollView,
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    )
}
