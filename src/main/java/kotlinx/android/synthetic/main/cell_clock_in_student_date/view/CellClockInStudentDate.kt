// Stands in for the Kotlin Android Extensions synthetic properties of layout cell_clock_in_student_date.
package kotlinx.android.synthetic.main.cell_clock_in_student_date.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldetia.app.R

val View.idx: TextView get() = findViewById<TextView>(R.id.idx)
val View.period: TextView get() = findViewById<TextView>(R.id.period)
val View.status: TextView get() = findViewById<TextView>(R.id.status)
val View.bg_image: ImageView get() = findViewById<ImageView>(R.id.bg_image)
val View.flag_image: ImageView get() = findViewById<ImageView>(R.id.flag_image)
