// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_image_browse.
package kotlinx.android.synthetic.main.activity_image_browse

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.soldetia.app.R

val Activity.mViewPager: ViewPager get() = findViewById<ViewPager>(R.id.mViewPager)
val Activity.shareBtn: View get() = findViewById<View>(R.id.shareBtn)
