/*
 * RecyclerView adapter that shows each ClockInRanking in its own ClockInRankingCell, which is
 * built in code rather than inflated from a layout.
 */
package com.soldetia.app.clockIn.model

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.soldetia.app.clockIn.view.ClockInRankingCell

class RankingAdapter(
    val context: Context
) : RecyclerView.Adapter<RankingAdapter.MyViewHolder>() {

    /**
     * Reassigning this array does not refresh the list by itself; a notify call on the adapter is
     * needed afterward.
     */
    var rankings = emptyArray<ClockInRanking>()

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = ClockInRankingCell(context)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ClockInRankingCell views.
        val view = holder.itemView as ClockInRankingCell
        view.setModel(rankings[position])
    }

    override fun getItemCount(): Int = rankings.size
}
