// Stands in for the Kotlin Android Extensions synthetic properties of layout view_student_bottom_actions.
package kotlinx.android.synthetic.main.view_student_bottom_actions.view

import android.view.View
import android.widget.TextView
import com.soldetia.app.R

val View.submitClockIn: TextView get() = findViewById<TextView>(R.id.submitClockIn)
val View.showClockIns: View get() = findViewById<View>(R.id.showClockIns)
val View.showRanking: View get() = findViewById<View>(R.id.showRanking)
