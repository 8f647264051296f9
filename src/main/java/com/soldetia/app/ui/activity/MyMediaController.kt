/*
 * A MediaController that shows and hides an extra set of views along with its own controls.
 * Callers assign views, and every show or hide call then sets each of those views to VISIBLE or
 * GONE.
 */
package com.soldetia.app.ui.activity

import android.content.Context
import android.view.View
import android.widget.MediaController

class MyMediaController(context: Context) : MediaController(context) {

    /**
     * Null means only the controller itself is toggled; GONE also gives up the views' layout
     * space.
     */
    var views: Array<View>? = null

    override fun show() {
        super.show()
        if (views != null) {
            for (item in views!!) {
                item.visibility = View.VISIBLE
            }
        }
    }

    override fun hide() {
        super.hide()
        if (views != null) {
            for (item in views!!) {
                item.visibility = View.GONE
            }
        }
    }
}
