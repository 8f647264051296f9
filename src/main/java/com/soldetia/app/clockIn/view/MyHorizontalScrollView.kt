/*
 * Forwards every scroll change, with the new and old positions, to an optional delegate.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * A HorizontalScrollView that reports each scroll change to scrollDelegate.
 */
class MyHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    var scrollDelegate: ScrollDelegate? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // This runs after super, so the view has already scrolled. With no delegate set, nothing
        // is called.
        scrollDelegate?.onScroll(this, l, t, oldl, oldt)
    }
}
