/*
 * Shows one clock-in record as a vertical block: a member line labelled by member type, an
 * optional title, image and video thumbnails, audio buttons, the like and comment row, the names
 * of members who liked it, and one coloured line per comment. setModel first empties every
 * container it fills, so the same cell can be bound to another record without keeping the previous
 * record's views. arrangeContents lays out media in a three-column grid sized from the window
 * width. All image thumbnails share one list of image URLs, and each one carries its own position
 * in that list.
 */
package com.soldetia.app.clockIn.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.Clockin
import com.soldetia.app.clockIn.model.ClockinMediaType
import com.soldetia.app.clockIn.model.ClockinMemberType
import com.soldetia.app.common.getDp
import com.soldetia.app.common.getWindowWidth
import com.soldetia.app.interfaces.ImageBrowserInfo

class ClockinCell(context: Context) : LinearLayout(context) {

    /**
     * Read once when the cell is built. arrangeContents derives every thumbnail and audio button
     * width from this value.
     */
    val windowWidth: Int = context.getWindowWidth()

    init {
        LinearLayout.inflate(context, R.layout.cell_clock_in_item, this)
        this.orientation = LinearLayout.VERTICAL
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(resources.getColor(R.color.background))
        layoutParams = lp
    }

    /**
     * me is only passed on to LikeCommentRow, which uses it to decide whether this member has
     * already liked the record.
     */
    fun setModel(clockin: Clockin, me: Int) {
        findViewById<TextView>(R.id.memberName).text =
                "${if (clockin.type == ClockinMemberType.student.code) "打卡人" else "上传人"}：${clockin.nameInClass}"
        // The title view is shown or hidden on every bind, so a record without a title hides a
        // title left over from an earlier record.
        if (clockin.title.isNotEmpty()) {
            findViewById<TextView>(R.id.titleTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleTv).text = "标题：${clockin.title}";
        } else {
            findViewById<TextView>(R.id.titleTv).visibility = View.GONE
        }
        // The containers are cleared before they are refilled, because these add calls append to
        // whatever is already there.
        findViewById<FlexboxLayout>(R.id.imageVideosCont).removeAllViews()
        findViewById<FlexboxLayout>(R.id.audiosCont).removeAllViews()
        findViewById<LikeCommentRow>(R.id.likeCommentRow).setModel(clockin, me)
        findViewById<FlexboxLayout>(R.id.likesCont).removeAllViews()
        findViewById<FlexboxLayout>(R.id.commentsCont).removeAllViews()
        arrangeContents(clockin) // 展示图片、音频和视频
        // The like icon is added only when there is at least one like, and before the loop below,
        // so it leads the row of names.
        if (clockin.likes.isNotEmpty()) {
            val likeImage = ImageView(context)
            likeImage.setImageResource(R.drawable.ic_blue_like)
            likeImage.layoutParams = LinearLayout.LayoutParams(getDp(35), getDp(25))
            likeImage.setPadding(getDp(5), 0, getDp(5), 0)
            findViewById<FlexboxLayout>(R.id.likesCont).addView(likeImage)
        }
        clockin.likes.forEach {
            val likeName = TextView(context)
            likeName.text = it.nameInClass
            likeName.setPadding(getDp(5), 0, getDp(5), 0)
            findViewById<FlexboxLayout>(R.id.likesCont).addView(likeName)
        }

        clockin.comments.forEach {
            val text = "${it.nameInClass}：${it.content}"
            val spanableInfo = SpannableString(text)
            // nameInClass must be non-null here. The span runs from 0 to the name's length, so
            // only the name before the colon is coloured; for name "abc" it covers 0 to 3.
            val name = it.nameInClass!!
            val start = 0
            val end = start + name.length
            spanableInfo.setSpan(ForegroundColorSpan(resources.getColor(R.color.myBlue)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            val commentView = TextView(context)
            commentView.setPadding(getDp(4), getDp(4), getDp(4), getDp(8))
            commentView.text = spanableInfo;
            findViewById<FlexboxLayout>(R.id.commentsCont).addView(commentView)
        }
    }

    private fun arrangeContents(clockin: Clockin) {

        // Media are built through content() and then split by type into the image/video grid and
        // the separate audio container. Any type not matched by the when below is skipped.
        val medias = clockin.contents.map {
            it.content()
        }

        // Collects image URLs in their original order; the image browser receives this whole list
        // from every image thumbnail.
        val imageUrls = ArrayList(clockin.contents.filter { it.type == ClockinMediaType.image.code }.map { it.url })
        var index = 0;
        // Three columns, with 8 subtracted per cell to make room for the 4-pixel margin on each
        // side. With windowWidth 1080 and getDp(16) returning 48: (1080 - 48) / 3 - 8 = 336.
        val cellSize = (windowWidth - getDp(16)) / 3 - 8;
        medias.forEach {
            when (it.type) {
                ClockinMediaType.image.code -> {
                    val iview = ImageItem(context)
                    // Copies index into a val so each anonymous provider keeps its own value.
                    // selectedIndex ignores obj and returns the number of image items placed
                    // before this one.
                    val idx = index
                    iview.setModel(it, false, object : ImageBrowserInfo {
                        override fun urls(): ArrayList<String> {
                            return imageUrls
                        }

                        override fun selectedIndex(obj: Any): Int {
                            return idx
                        }
                    })
                    val lp = FlexboxLayout.LayoutParams(cellSize, cellSize)
                    lp.setMargins(4, 4, 4, 4)
                    findViewById<FlexboxLayout>(R.id.imageVideosCont).addView(iview, lp)
                    index++
                }
                ClockinMediaType.audio.code -> {
                    val audio = AudioBtn(context)
                    audio.setModel(it);
                    // Audio buttons use the grid's column width but a fixed 50 dp height, and they
                    // go into their own container.
                    val btnH = getDp(50);
                    val lp = FlexboxLayout.LayoutParams(cellSize, btnH)
                    lp.setMargins(4, 4, 4, 4)
                    findViewById<FlexboxLayout>(R.id.audiosCont).addView(audio, lp)
                }
                ClockinMediaType.video.code -> {
                    // Videos sit in the same grid as images but get no provider and do not advance
                    // index, so image positions stay aligned with imageUrls.
                    val iview = ImageItem(context)
                    iview.setModel(it)
                    val lp = FlexboxLayout.LayoutParams(cellSize, cellSize)
                    lp.setMargins(4, 4, 4, 4)
                    findViewById<FlexboxLayout>(R.id.imageVideosCont).addView(iview, lp)
                }
            }
        }


    }


}
