/*
 * RecyclerView adapter that binds each ClassDateCellData to a TeacherDateCell built in code,
 * passing the shared total along with every item.
 */
package com.soldetia.app.clockIn.model

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.soldetia.app.clockIn.view.TeacherDateCell

class TeacherAdapter(
    val context: Context
) : RecyclerView.Adapter<TeacherAdapter.MyViewHolder>() {
    /**
     * Every cell reads this on bind, so changing it does not update cells already shown until they
     * are bound again.
     */
    var total = 0

    var items = emptyArray<ClassDateCellData>()

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = TeacherDateCell(context)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val view = holder.itemView as TeacherDateCell
        view.setModel(items[position], total)
    }

    override fun getItemCount(): Int = items.size
}
