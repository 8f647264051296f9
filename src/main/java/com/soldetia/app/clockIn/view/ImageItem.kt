/*
 * Shows one media item as a thumbnail loaded from thumb_image and picks the tap action by media
 * type. An image opens ImageBrowseActivity at the position given by the provider. A video opens
 * VideoPlayActivity with its URL and shows the play overlay. For other types no click listener is
 * set and the play overlay is left as it is. The close icon appears only when deleteable is true.
 */
package com.soldetia.app.clockIn.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldetia.app.R
import com.soldetia.app.clockIn.Content
import com.soldetia.app.clockIn.model.ClockinMediaType
import com.soldetia.app.common.utils.GlideImageLoader
import com.soldetia.app.interfaces.ImageBrowserInfo
import com.soldetia.app.ui.activity.ImageBrowseActivity
import com.soldetia.app.ui.activity.VideoPlayActivity

internal class ImageItem(context: Context) : ConstraintLayout(context) {
    init {
        ConstraintLayout.inflate(context, R.layout.view_clock_in_image, this)
    }

    /**
     * A provider is required for image media, because the click handler unwraps it; ClockinCell
     * supplies one only for images. Image clicks also require the view's context to be an
     * Activity.
     */
    internal fun setModel(media: Content, deleteable: Boolean = false, provider: ImageBrowserInfo? = null) {
        GlideImageLoader.loadImage(context, media.thumb_image, this.findViewById<ImageView>(R.id.imageView))
        if (media.type == ClockinMediaType.image.code) {
            this.setOnClickListener { _ ->
                val activity = context as Activity
                // The last argument is !deleteable, the same flag the video branch passes as
                // shareable.
                ImageBrowseActivity.start(activity, provider!!.urls(), provider.selectedIndex(media.url), !deleteable)
            }
            this.findViewById<ImageView>(R.id.video_play).visibility = View.GONE
        } else if (media.type == ClockinMediaType.video.code) {
            this.setOnClickListener { _ ->
                // 在这里开启视频播放 activity
                val intent = Intent(context, VideoPlayActivity::class.java).apply {
                    putExtra("uriString", media.url)
                    putExtra("shareable", !deleteable)
                }
                context.startActivity(intent)
            }
            this.findViewById<ImageView>(R.id.video_play).visibility = View.VISIBLE
        }
        this.findViewById<ImageView>(R.id.close_icon).visibility = if (!deleteable) View.GONE else View.VISIBLE
    }
}
