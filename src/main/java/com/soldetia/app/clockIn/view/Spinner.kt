/*
 * Loading overlay sized to a container's current width and height: start adds it to that
 * container, and stop removes it from its parent.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldetia.app.R

class Spinner(context: Context) : ConstraintLayout(context) {
    init {
        inflate(context, R.layout.view_spinner, this)
    }

    fun start(cont: ViewGroup) {
        layoutParams =
            ViewGroup.LayoutParams(cont.width, cont.height)
        cont.addView(this)
    }

    fun stop() {
        (parent as ViewGroup).removeView(this)
    }
}
