// Stands in for the Kotlin Android Extensions synthetic properties of layout view_teacher_bottom_actions.
package kotlinx.android.synthetic.main.view_teacher_bottom_actions.view

import android.view.View
import com.soldetia.app.R

val View.submitClockIn: View get() = findViewById<View>(R.id.submitClockIn)
val View.showClockIns: View get() = findViewById<View>(R.id.showClockIns)
val View.showRanking: View get() = findViewById<View>(R.id.showRanking)
val View.showStatistics: View get() = findViewById<View>(R.id.showStatistics)
val View.inviteMember: View get() = findViewById<View>(R.id.inviteMember)
