/*
 * RecyclerView adapter that binds each MemberDateItem in items to a StudentDateCell built in code,
 * one cell per item.
 */
package com.soldetia.app.clockIn.model

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.soldetia.app.clockIn.view.StudentDateCell

class StudentAdapter(
    val context: Context
) : RecyclerView.Adapter<StudentAdapter.MyViewHolder>() {

    /**
     * Starts empty so getItemCount is 0; reassigning it needs a notify call before the list
     * redraws.
     */
    var items = emptyArray<MemberDateItem>()

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = StudentDateCell(context)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val view = holder.itemView as StudentDateCell
        view.setModel(items[position])
    }

    override fun getItemCount(): Int = items.size
}
