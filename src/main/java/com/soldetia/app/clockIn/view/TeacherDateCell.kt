/*
 * Shows one class-date cell for the teacher clock-in view. The init block pads the cell and
 * inflates its layout into it. setModel then fills the count, the period label and the background
 * from a ClassDateCellData.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.soldetia.app.R
import com.soldetia.app.clockIn.model.ClassDateCellData
import com.soldetia.app.clockIn.model.ClassDateState
import com.soldetia.app.common.dp

class TeacherDateCell(
    context: Context,
) : ConstraintLayout(context) {
    init {
        setPadding(4.dp, 4.dp, 4.dp, 4.dp)
        inflate(context, R.layout.cell_clock_in_teacher, this)
    }

    fun setModel(model: ClassDateCellData, total: Int) {
        // A negative count blanks the label; otherwise it reads count over total, so count 3 with
        // total 10 shows 3/10.
        findViewById<TextView>(R.id.count).text = when (model.count < 0) {
            true -> { "" }
            false -> {
                "${model.count}/$total"
            }
        }
        findViewById<TextView>(R.id.period).text = model.idxName + "${model.idx + 1}"
        when (model.state) {
            ClassDateState.over -> {
                findViewById<ImageView>(R.id.bg_image).setImageResource(R.drawable.ic_circle)
            }
            ClassDateState.todo -> {
                findViewById<ImageView>(R.id.bg_image).setImageResource(R.drawable.dotted_circle)
            }
            else -> {}
        }
    }
}
