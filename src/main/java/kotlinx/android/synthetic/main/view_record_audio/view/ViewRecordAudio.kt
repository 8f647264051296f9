// Stands in for the Kotlin Android Extensions synthetic properties of layout view_record_audio.
package kotlinx.android.synthetic.main.view_record_audio.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldetia.app.R

val View.tipsLab: TextView get() = findViewById<TextView>(R.id.tipsLab)
val View.actionBtn: ImageView get() = findViewById<ImageView>(R.id.actionBtn)
val View.count_down: TextView get() = findViewById<TextView>(R.id.count_down)
