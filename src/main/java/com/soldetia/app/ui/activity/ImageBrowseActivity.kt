/*
 * Shows a list of image URLs as swipeable, zoomable full-screen pages, opened on a chosen page.
 * start() packs the "urls", "selectedIndex" and "shareable" extras that onCreate reads back, so
 * the activity is meant to be launched through it. Each page is a PhotoView that Glide fills from
 * its URL, and tapping a photo closes the activity. When sharing is enabled, a button builds a web
 * link and a thumbnail from the current page's URL and opens the Umeng share panel.
 * onActivityResult hands results back to UMShareAPI so the share flow can complete.
 */
package com.soldetia.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.soldetia.app.R
import com.soldetia.app.common.base.BaseActivity
import com.soldetia.app.common.utils.sharelogin.ShareUtils
import com.soldetia.app.common.widget.TipsDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.activity_image_browse.*
import java.net.URLEncoder

/**
 * 图片浏览的activity
 */
class ImageBrowseActivity : BaseActivity(), ShareUtils.ShareResultListenser {
    /**
     * 当前显示的图片url列表
     */
    private lateinit var imageUrls: ArrayList<String>

    /**
     * 当前选中的position
     */
    private var selectedIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_browse)
        // The extras must be present, because the !! calls throw otherwise; start() always
        // supplies all three.
        selectedIndex = intent.extras!!.getInt("selectedIndex")
        imageUrls = intent.extras!!.getStringArrayList("urls")!!
        val shareable: Boolean = intent.extras!!.getBoolean("shareable", false)

        mViewPager.adapter = ViewPagerAdapter(imageUrls)
        // The adapter is set first so that the pager has pages to move to when the starting page
        // is chosen.
        mViewPager.currentItem = selectedIndex
        if (shareable) {
            shareBtn.visibility = View.VISIBLE
            shareBtn.setOnClickListener {
                // This reads the page showing at click time, not the starting index, so the image
                // the user has swiped to is the one shared; the local shadows the field.
                val selectedIndex = mViewPager.currentItem
                val url = imageUrls[selectedIndex]
                // The image URL is encoded so that its own '?', '&' and '/' characters stay inside
                // the single url parameter of the share link.
                val enUrl = URLEncoder.encode(url, "utf-8")
                val web = UMWeb("https://www.app.example/fr/clockIn/shareShower?type=image&url=$enUrl")
                // The thumbnail URL inserts _thumb before the extension of the last path segment
                // (at its end if it has none), e.g. .../a.jpg?v=1.2 becomes .../a_thumb.jpg?v=1.2.
                val path = url.substringBefore("?")
                val index = path.lastIndexOf(".").takeIf { it > path.lastIndexOf("/") } ?: path.length
                val thumbUrl = url.substring(0, index) + "_thumb" + url.substring(index)
                val image = UMImage(this, thumbUrl)
                web.setTitle("图片分享")
                web.setDescription("让我们一起来读书吧")
                web.setThumb(image)
                // The activity passes itself as the ShareResultListenser, so a successful share
                // comes back through onShareSucess.
                ShareAction(this).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(ShareUtils(this, this))
                    .open()

            }
        }
    }

    /**
     * Only success gets feedback here; other share outcomes show nothing in this activity.
     */
    override fun onShareSucess(shareMedia: SHARE_MEDIA?) {
        TipsDialog(this).showDialog("分享成功")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to UMShareAPI so that the share SDK learns the result of the
        // share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * viewPager adapter
     */
    inner class ViewPagerAdapter(private val imageUrls: ArrayList<String>) : PagerAdapter() {
        /**
         * The view is inflated without a parent and added by hand below. The view itself is
         * returned as the page key, which is what the identity check in isViewFromObject and the
         * cast in destroyItem rely on.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(this@ImageBrowseActivity).inflate(R.layout.photoview_layout, null)
            val photoView = view.findViewById<PhotoView>(R.id.photoview)
            photoView.setOnPhotoTapListener { _, _, _ -> finish() }
            // Images are cached on disk for every strategy, show default_pic on failure and fade
            // in over 800 ms.
            Glide.with(mContext)
                    .load(imageUrls[position])
                    .apply(
                            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.default_pic)
                    )
                    .transition(DrawableTransitionOptions().crossFade(800))
                    .into(photoView)
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            // An empty list gives zero pages.
            return if (imageUrls.size > 0) imageUrls.size else 0
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast holds because instantiateItem returns the page View as its key.
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Activity, urls: ArrayList<String>, selectedIndex: Int, shareable: Boolean = false) {
            val intent = Intent(context, ImageBrowseActivity::class.java)
            intent.putExtra("urls", urls)
            intent.putExtra("selectedIndex", selectedIndex)
            intent.putExtra("shareable", shareable)
            context.startActivity(intent)
            // This is called straight after startActivity so that the fade animations apply to
            // this transition.
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }
}
