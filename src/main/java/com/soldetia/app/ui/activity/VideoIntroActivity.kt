/*
 * Plays the video named by the "uriString" extra in a VideoView with a standard MediaController.
 * Playback starts once the video is prepared. The MediaPlayer is captured at that point so that
 * onPause can pause it and onDestroy can release it.
 */
package com.soldetia.app.ui.activity

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import com.soldetia.app.R
import kotlinx.android.synthetic.main.activity_video_intro.*

class VideoIntroActivity : Activity() {
    private var mediaPlayer: MediaPlayer? = null
    private var mMediaController: MediaController? = null
    private var uriString:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read before initSurfaceView, which parses it.
        uriString=intent.getStringExtra("uriString")
        setContentView(R.layout.activity_video_intro)
        // The layout has to be set first, because initSurfaceView uses videoView from it.
        initSurfaceView()
        mMediaController=MediaController(this)
        videoView.setMediaController(mMediaController)
    }


    /**初始化SurfaceView
     *
     */
    private fun initSurfaceView(){
        val uri=Uri.parse(uriString)
        videoView.setVideoURI(uri)
        // mediaPlayer stays null until preparation finishes, which is why onPause and onDestroy
        // check it.
        videoView.setOnPreparedListener {mp ->
            mp.start()
            mediaPlayer=mp
        }

    }

    override fun onPause() {
        super.onPause()
        // The player is paused only while playing, so the media controller can start it again.
        if(mediaPlayer!=null && mediaPlayer!!.isPlaying){
            mediaPlayer!!.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if(mediaPlayer!=null){
            mediaPlayer!!.release()
            // The player is cleared after release so that no later call reaches a released player.
            mediaPlayer=null
        }
    }
}
