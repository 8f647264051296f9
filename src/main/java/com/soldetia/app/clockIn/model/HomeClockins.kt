/*
 * Fills a LinearLayout with one ClockinCell per clockin and keeps those cells in step with like
 * and comment broadcasts. showClockins rebuilds the cells and the clockin-to-cell map. Each
 * broadcast finds its clockin in datas by id, changes that model, then redraws only its cell
 * through the map.
 */
package com.soldetia.app.clockIn.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.LinearLayout
import com.soldetia.app.Eventbus
import com.soldetia.app.MainActivity
import com.soldetia.app.clockIn.view.ClockinCell

/**
 * Registers itself for like and comment broadcasts when constructed, then updates the matching
 * cell in place. Its owner calls unregister when the view it fills is destroyed.
 */
class HomeClockins(
        val context: MainActivity,
        val clockins: LinearLayout
) : BroadcastReceiver() {
    /**
     * Every setModel call receives it, so set it before showClockins; cells are drawn with its
     * value at that moment.
     */
    var member_id: Int = 0
    /**
     * Set by showClockins; a broadcast handled before that finds no clockin.
     */
    var datas: List<Clockin> = listOf()
    /**
     * Links each shown clockin to its cell so a broadcast redraws only that cell.
     */
    val modelViewMap = mutableMapOf<Clockin, ClockinCell>()

    init {
        IntentFilter().apply {
            addAction(Eventbus.ClOCK_IN_APPEND_LIKE)
            addAction(Eventbus.ClOCK_IN_REMOVE_LIKE)
            addAction(Eventbus.ClOCK_IN_APPEND_COMMENT)
        }.also {
            // Registered not exported, so broadcasts from other apps do not reach it.
            context.registerReceiver(this, it, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Eventbus.ClOCK_IN_APPEND_LIKE -> appendLike(intent)
            Eventbus.ClOCK_IN_REMOVE_LIKE -> removeLike(intent)
            Eventbus.ClOCK_IN_APPEND_COMMENT -> appendComment(intent)
        }
    }

    fun unregister() {
        context.unregisterReceiver(this)
    }

    /**
     * A missing clockinId extra reads as 0; an id that matches no entry in datas changes nothing.
     */
    fun appendLike(intent: Intent) {
        val clockinId = intent.getIntExtra("clockinId", 0)
        val like = intent.getParcelableExtra<ClockinLike>("like")
        datas.find { it.id == clockinId }?.also {
            it.doLike(like!!)
            modelViewMap[it]?.setModel(it, member_id)
        }
    }

    private fun removeLike(intent: Intent) {
        val likeId = intent.getIntExtra("like_id", 0)
        val clockinId = intent.getIntExtra("clockinId", 0)
        datas.find { it.id == clockinId }?.also {
            it.cancelLike(likeId)
            modelViewMap[it]?.setModel(it, member_id)
        }
    }

    private fun appendComment(intent: Intent) {
        val clockinId = intent.getIntExtra("clockinId", 0)
        val comment = intent.getParcelableExtra<ClockinComment>("comment")
        datas.find { it.id == clockinId }?.also {
            it.comments.add(comment!!)
            modelViewMap[it]?.setModel(it, member_id)
        }
    }


    fun showClockins(datas: List<Clockin>) {
        this.datas = datas
        // keep the first child (header), drop previously shown cells
        while (clockins.childCount > 1)
            clockins.removeViewAt(1)
        // The old cells are gone, so their entries must go too, or broadcasts would redraw
        // detached views.
        modelViewMap.clear()

        // For example, three clockins add three cells after the header, giving a childCount of 4.
        datas.forEach { data->
            val cell = ClockinCell(context).apply {
                setModel(data, member_id)
            }
            clockins.addView(cell)
            modelViewMap.put(data, cell)
        }
    }
}
