// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_video_play.
package kotlinx.android.synthetic.main.activity_video_play

import android.app.Activity
import android.view.View
import android.widget.VideoView
import com.soldetia.app.R

val Activity.videoView: VideoView get() = findViewById<VideoView>(R.id.videoView)
val Activity.close_icon: View get() = findViewById<View>(R.id.close_icon)
val Activity.shareBtn: View get() = findViewById<View>(R.id.shareBtn)
