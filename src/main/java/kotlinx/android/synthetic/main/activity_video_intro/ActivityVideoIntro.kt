// Stands in for the Kotlin Android Extensions synthetic properties of layout activity_video_intro.
package kotlinx.android.synthetic.main.activity_video_intro

import android.app.Activity
import android.widget.VideoView
import com.soldetia.app.R

val Activity.videoView: VideoView get() = findViewById<VideoView>(R.id.videoView)
