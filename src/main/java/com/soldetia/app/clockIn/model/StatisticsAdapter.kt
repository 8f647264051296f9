/*
 * BaseAdapter that renders one centred TextView per MemberDateItem, with text picked from the
 * item's state, and reuses any TextView handed back for recycling.
 */
package com.soldetia.app.clockIn.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.soldetia.app.R

class StatisticsAdapter(val context: Context): BaseAdapter() {

    /**
     * Null means no data: getCount then reports 0, but getItem and getView use a non-null
     * assertion and expect it to be set.
     */
    var items: Array<MemberDateItem>? = null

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
        textView.text = when(items!![position].state){
            MemberDateState.miss -> {
                "/"
            }
            MemberDateState.done -> {
                "已打卡"
            }
            else -> {
                ""
            }
        }
        textView.setTextColor(context.resources.getColor(R.color.textColor9))
        textView.setPadding(8,8, 8, 8)
        return textView
    }

}
