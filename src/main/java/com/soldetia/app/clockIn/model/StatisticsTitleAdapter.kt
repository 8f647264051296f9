/*
 * BaseAdapter that shows each string in items as a centred, padded TextView, reusing any TextView
 * passed back for recycling.
 */
package com.soldetia.app.clockIn.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.soldetia.app.R

class StatisticsTitleAdapter (val context: Context): BaseAdapter() {

    /**
     * While null the count is 0; getItem and getView use a non-null assertion and expect it to be
     * set.
     */
    var items: List<String>? = null

    override fun getCount(): Int = items?.size?:0

    override fun getItem(position: Int): Any  = items!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A recycled TextView is reused; a null or non-TextView convertView gets a new one.
        val textView = (convertView as? TextView)?: TextView(context)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.text = items!![position]
        textView.setTextColor(context.resources.getColor(R.color.textColor6))
        textView.setPadding(8,4, 8, 4)
        return textView
    }

}
