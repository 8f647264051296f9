/*
 * Full-screen video player for the "uriString" extra that first pauses AudioPlayer.
 * MyMediaController shows the close icon, and the share button when sharing is enabled, only while
 * the playback controls are visible. Sharing builds a web link from the encoded video URL with a
 * _thumb.jpg image next to it and opens the Umeng share panel. The MediaPlayer is captured when
 * the video is prepared, then paused in onPause and released in onDestroy.
 */
package com.soldetia.app.ui.activity

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.AudioPlayer
import com.soldetia.app.common.utils.sharelogin.ShareUtils
import com.soldetia.app.common.widget.TipsDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.activity_video_play.*
import java.net.URLEncoder

/**
 * 视频播放的Activity
 */
class VideoPlayActivity : Activity(), ShareUtils.ShareResultListenser {
    private var mediaPlayer: MediaPlayer? = null
    private var uriString: String? = null
    private lateinit var mMediaController: MyMediaController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AudioPlayer is paused before the video starts, so the two do not play at the same time.
        AudioPlayer.pause()
        uriString = intent.getStringExtra("uriString")
        val shareable: Boolean = intent.getBooleanExtra("shareable", false)
        setContentView(R.layout.activity_video_play)
        // initSurfaceView needs both uriString and the inflated layout, so it runs after both are
        // ready.
        initSurfaceView()
        mMediaController = MyMediaController(this)
        videoView.setMediaController(mMediaController)
        val views: Array<View>
        // shareBtn is put in the toggled views only when sharing is enabled, so otherwise the
        // controller never makes it visible.
        if (shareable) {
            views = arrayOf(close_icon, shareBtn)
        } else {
            views = arrayOf(close_icon)
        }

        mMediaController.views = views
        close_icon.setOnClickListener {
            finish()
        }

        shareBtn.setOnClickListener {
            // Without the extra there is nothing to share, so the click does nothing.
            if (uriString != null) {
                val enUrl = URLEncoder.encode(uriString, "utf-8")
                val web = UMWeb("https://www.app.example/fr/clockIn/shareShower?type=video&url=$enUrl")
                val videoUrl = uriString!!
                val imageUrl = videoUrl.substring(0, videoUrl.lastIndexOf(".")) + "_thumb.jpg"
                val image = UMImage(this, imageUrl)
                web.setTitle("视频分享")
                web.setDescription("让我们一起来读书吧")
                web.setThumb(image)
                ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(ShareUtils(this, this))
                        .open()

            }
        }


    }

    /**
     * Only a successful share shows a tip here.
     */
    override fun onShareSucess(shareMedia: SHARE_MEDIA?) {
        TipsDialog(this).showDialog("分享成功")
    }


    /**初始化SurfaceView
     *
     */
    private fun initSurfaceView() {
        val uri = Uri.parse(uriString)
        videoView.setVideoURI(uri)
        // mediaPlayer stays null until the video is prepared.
        videoView.setOnPreparedListener { mp ->
            mp.start()
            mediaPlayer = mp
        }

    }

    override fun onPause() {
        super.onPause()
        // the player is only set once the video has been prepared. It is paused through the view,
        // not stopped, so the video plays on from the controller when the user comes back.
        if (mediaPlayer?.isPlaying == true) {
            videoView.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing is released if the video was never prepared.
        mediaPlayer?.release()
    }
}
