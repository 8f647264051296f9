/*
 * Shows a clip's duration as a tappable button whose sound icon pulses while the clip plays.
 * setModel must run before the view is attached, because attaching reads the clip url to decide
 * whether to resume the pulse. While attached, the view listens on the default EventBus and stops
 * its pulse when a stop message names its own url.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldetia.app.R
import com.soldetia.app.clockIn.Content
import com.soldetia.app.clockIn.model.AudioPlayer
import com.soldetia.app.common.utils.quotientAndRemainder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AudioBtn constructor(context: Context) : ConstraintLayout(context), AnimationAble {

    /**
     * Shrinks to 0.8 and back forever, each half taking 300 ms.
     */
    val scaleAnim = ScaleAnimation(1f, 0.8f, 1f, 0.8f).apply {
        setRepeatMode(Animation.REVERSE)
        setRepeatCount(Animation.INFINITE)
        duration = 300
    }

    internal lateinit var audio : Content

    override fun startAnimation() {
        findViewById<ImageView>(R.id.sound_icon).startAnimation(scaleAnim)
    }

    /**
     * Every attached button receives each stop message, so the url check keeps other buttons
     * pulsing.
     */
    @Subscribe
    fun stopAnimation(stop: AudioStopMessage) {
        if(audio.url == stop.url) {
            findViewById<ImageView>(R.id.sound_icon).clearAnimation()
        }
    }

    internal fun setModel(audio: Content, deleteable: Boolean = false) {
        this.audio = audio
        val (min, second) = (audio.duration).quotientAndRemainder(60)
        // %02d pads both parts, so 2 minutes and 5 seconds show as 02:05.
        findViewById<TextView>(R.id.duration).text = String.format("%02d:%02d", min, second)
        setOnClickListener { AudioPlayer.play(audio.url, this) }
        findViewById<ImageView>(R.id.close_icon).visibility = if(deleteable) View.VISIBLE else View.GONE
    }

    init {
        ConstraintLayout.inflate(context, R.layout.view_clock_in_audio_button, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lasts only while attached, matching the unregister on detach.
        EventBus.getDefault().register(this)
        if(AudioPlayer.playing(audio.url)) {
           startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }
}
