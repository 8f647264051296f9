package com.soldetia.app.clockIn.model

import android.media.MediaPlayer
import com.soldetia.app.clockIn.view.AnimationAble
import com.soldetia.app.clockIn.view.AudioStopMessage
import org.greenrobot.eventbus.EventBus

/**
 * One player instance is shared app-wide, so starting a new url stops whatever was playing before.
 */
object AudioPlayer {
    var mp: MediaPlayer = MediaPlayer().apply {
        // stopAnimate runs before oldUrl is cleared because it only posts while oldUrl is
        // non-null.
        setOnCompletionListener {
            stopAnimate()
            oldUrl = null
        }
    }

    var oldUrl: String? = null

    fun pause() {
        // A url still being prepared does not start playing once it is ready.
        mp.setOnPreparedListener(null)
        if (mp.isPlaying) {
            mp.pause()
            stopAnimate()
        }
    }

    private fun stopAnimate() {
        if (oldUrl != null) {
            EventBus.getDefault().post(AudioStopMessage(oldUrl!!))
        }
    }

    fun play(url: String, anim: AnimationAble) {
        // Tapping the current url again toggles between pause and resume without reloading it.
        if (url == oldUrl) {
            if (mp.isPlaying) {
                pause()
            } else {
                mp.start()
                anim.startAnimation()
            }
            return
        }

        if (mp.isPlaying) {
            mp.stop()
            stopAnimate()
        }
        // The player must be reset before it accepts a new data source.
        mp.reset()
        // oldUrl names the url only once it is prepared, so a tap while it loads, or after it
        // failed to load, loads it again instead of toggling an unprepared player.
        oldUrl = null
        mp.setDataSource(url)
        // Prepared off the main thread, so a remote url does not block it.
        mp.setOnPreparedListener {
            oldUrl = url
            mp.start()
            anim.startAnimation()
        }
        mp.prepareAsync()
    }

    fun playing(url: String): Boolean {
        return mp.isPlaying && url == oldUrl
    }

    fun stop() {
        // Posted while oldUrl still names the url, so the playing cell stops its animation.
        stopAnimate()
        mp.reset()
        oldUrl = null
    }
}
