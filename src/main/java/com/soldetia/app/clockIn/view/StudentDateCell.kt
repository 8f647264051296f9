/*
 * One cell of a member's date row: setModel shows the 1-based index, the period title, and a
 * background, flag and status text chosen by the item's state.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.MemberDateItem
import com.soldetia.app.clockIn.model.MemberDateState
import com.soldetia.app.common.getDp
import kotlinx.android.synthetic.main.cell_clock_in_student_date.view.*

class StudentDateCell(context: Context) : ConstraintLayout(context) {
    init {
        setPadding(getDp(4), getDp(4), getDp(4), getDp(4))
        inflate(context, R.layout.cell_clock_in_student_date, this)
    }

    fun setModel(model: MemberDateItem) {
        // The model index starts at 0, so item 0 shows as 1.
        idx.text = "${model.idx + 1}"
        period.text = model.title
        when (model.state) {
            MemberDateState.done -> {
                bg_image.setImageResource(R.drawable.ic_circle)
                flag_image.setImageResource(R.drawable.ic_green_ok)
                status.text = "已打卡"
            }
            MemberDateState.miss -> {
                bg_image.setImageResource(R.drawable.ic_circle)
                flag_image.setImageResource(R.drawable.ic_red_minus)
                status.text = "缺卡"
            }
            MemberDateState.todo -> {
                bg_image.setImageResource(R.drawable.dotted_circle)
                flag_image.setImageResource(0)
                status.text = "待打卡"
            }
            MemberDateState.today -> {
                bg_image.setImageResource(R.drawable.ic_blue_disk)
                flag_image.setImageResource(0)
                status.text = "今日"
                // Only the today state turns idx and period white to stand out on the blue disk;
                // the other states leave the text color as it was.
                arrayOf(idx, period).forEach {
                    it.setTextColor(resources.getColor(R.color.white))
                }
            }
        }
    }
}
