/*
 * Shows the clockins list in a RecyclerView: each holder wraps a new ClockinCell, and binding
 * hands the cell the clockin at that position together with the viewer id me.
 */
package com.soldetia.app.clockIn.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldetia.app.clockIn.view.ClockinCell

class ClockinAdapter(
    val context: Context,
    val clockins: ArrayList<Clockin>,
    val me: Int
) : RecyclerView.Adapter<ClockinAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val clockinCell = ClockinCell(context)
        return MyViewHolder(clockinCell)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val clockin = clockins[position]
        val cell = holder.itemView as? ClockinCell
        cell?.setModel(clockin, me)
    }

    /**
     * Counted from the shared list, so edits to clockins change the count.
     */
    override fun getItemCount() = clockins.size

    class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
