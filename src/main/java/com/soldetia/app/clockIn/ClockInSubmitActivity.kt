/*
 * Builds a post from a title plus image, video and audio attachments, uploading each attachment as
 * soon as it is picked and then submitting the whole post as JSON. The three source buttons go
 * through permission handlers, whose actions open the camera, the album or the recorder. These
 * call back into onPictureReady, onVideoReady or onRecordReady, which copy or compress the media
 * and pass it to uploadMedia. A successful upload adds a Content to one of two lists and a preview
 * tile to a Flexbox grid, and each tile's close button removes its entry by a stored index.
 * submitClockIn checks the title and the lists, then posts them, and dismissing the progress
 * dialog cancels a running video compression through compressTask.
 */
package com.soldetia.app.clockIn

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSON
import com.google.android.flexbox.FlexboxLayout
import com.iceteck.silicompressorr.SiliCompressor
import com.soldetia.app.Eventbus
import com.soldetia.app.R
import com.soldetia.app.clockIn.model.ClockinMediaType
import com.soldetia.app.clockIn.model.ClockinMemberType
import com.soldetia.app.clockIn.view.AudioBtn
import com.soldetia.app.clockIn.view.ImageItem
import com.soldetia.app.clockIn.view.RecordAudioView
import com.soldetia.app.clockIn.view.RecordReady
import com.soldetia.app.clockIn.view.Spinner
import com.soldetia.app.common.getDp
import com.soldetia.app.common.getWindowWidth
import com.soldetia.app.common.api.HttpResult
import com.soldetia.app.common.api.MyError
import com.soldetia.app.common.api.RequestClient
import com.soldetia.app.common.base.BaseActivity
import com.soldetia.app.common.enums.PermissionRequest
import com.soldetia.app.common.utils.AlbumSelecter
import com.soldetia.app.common.utils.CameraSelecter
import com.soldetia.app.common.utils.FileHelper
import com.soldetia.app.common.utils.PermissionHandler
import com.soldetia.app.common.widget.ProgressDialog
import com.soldetia.app.common.widget.TipsDialog
import com.soldetia.app.interfaces.ImageBrowserInfo
import com.soldetia.app.interfaces.PictureReady
import com.soldetia.app.interfaces.ProgressDialogDelegate
import com.soldetia.app.interfaces.VideoReady

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClockInSubmitActivity :  BaseActivity(), VideoReady, PictureReady, RecordReady, ProgressDialogDelegate {
    lateinit var recordPermission: PermissionHandler; lateinit var cameraPermission: PermissionHandler; lateinit var albumPermission: PermissionHandler

    /**
     * Each ContentHolder pairs a Content with the idx it got when it was inserted, so removals
     * look entries up by that key and not by position, and other tiles keep their keys when one is
     * removed.
     */
    private val imageVideoContents = ArrayList<ContentHolder>(); private val audioContents = ArrayList<ContentHolder>()
    /**
     * These counters only go up: each insert takes the current value and then adds one, so an idx
     * is never reused within its list while the activity lives.
     */
    private var imageIdx = 0; private var audioIdx = 0
    private var member_id = 0; private var class_id = 0
    var type = 0    // 类型（1: 打卡， 2: 老师上传）
    lateinit var spinner: Spinner
    /**
     * Holds the latest video compression job so that onDialogDismiss can cancel it.
     */
    private var compressTask: (Deferred<String>)? = null

    /**
     * The URL list is rebuilt from the current list on each call and keeps only images, so videos
     * are left out of the browser, and selectedIndex counts among images only, giving -1 when
     * nothing matches.
     */
    var imageBrowserInfo = object : ImageBrowserInfo {
         override fun urls(): ArrayList<String> {
             return ArrayList(imageVideoContents.filter { it.content.type == ClockinMediaType.image.code }.map { it.content.url })
         }
         override fun selectedIndex(obj: Any): Int { return urls().indexOfFirst { it == obj  } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout(R.layout.activity_clock_in_submit)
        spinner = Spinner(this)
        // A missing extra reads as 0.
        member_id = intent.getIntExtra("member_id", 0); class_id = intent.getIntExtra("class_id", 0); type = intent.getIntExtra("type", 0)

        // Any type other than the student code gets the teacher title.
        setTitle(if (type == ClockinMemberType.student.code) "打卡" else "老师上传")
        if (type == ClockinMemberType.teacher.code) findViewById<TextView>(R.id.submitBtn).setText("上传")
        val cameraSelecter = CameraSelecter(this, this, this); val albumSelecter = AlbumSelecter(this, this,this)
        // The album handler is given no runtime permissions, while the camera handler asks for
        // camera and microphone. Each handler's trailing lambda is the action it runs for its
        // source.
        albumPermission = PermissionHandler(this, arrayOf(), PermissionRequest.album.code, "使用相册需要您授权同意","你拒绝了权限申请，无法使用相册哟！", { albumSelecter.choseSource() })
        cameraPermission = PermissionHandler(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), PermissionRequest.camera.code, "使用相机需要您授权同意","你拒绝了权限申请，无法使用相机哟！", { cameraSelecter.choseSource() })
        // The recorder view is laid over the whole activiView, and because this activity is passed
        // in as RecordReady, the finished file comes back through onRecordReady.
        recordPermission = PermissionHandler(this, arrayOf(Manifest.permission.RECORD_AUDIO), PermissionRequest.record.code, "使用录音功能需要您授权同意","你拒绝了权限申请，无法使用录音功能哟！", {
            (RecordAudioView(this, this)).let {
                this@ClockInSubmitActivity.findViewById<ConstraintLayout>(R.id.activiView).addView(it, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            }
        })
        bindAction()
    }

    fun bindAction() {
        findViewById<ConstraintLayout>(R.id.recordAudio).setOnClickListener { recordPermission.checkPermission() }
        findViewById<ConstraintLayout>(R.id.fromAlbum).setOnClickListener { albumPermission.checkPermission() }
        findViewById<ConstraintLayout>(R.id.fromCamera).setOnClickListener { cameraPermission.checkPermission() }
    }

    /**
     * Results are routed by request code to the matching handler, and other codes only reach
     * super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionRequest.album.code) {
            albumPermission.onRequestPermissionsResult(grantResults)
        } else if (requestCode == PermissionRequest.record.code) {
            recordPermission.onRequestPermissionsResult(grantResults)
        } else if (requestCode == PermissionRequest.camera.code) {
            cameraPermission.onRequestPermissionsResult(grantResults)
        }
    }

    override fun onPictureReady(uri: Uri) {
        // fileFromUri copies on the main thread, and the compressed file from Compressor is what
        // gets uploaded as JPEG.
        CoroutineScope(Dispatchers.Main).launch {
            val file = fileFromUri(uri, FileHelper.Type.image)
            Compressor.compress(mContext, file).let {
                uploadMedia("image/jpeg".toMediaType(), it, ClockinMediaType.image.code)
            }
        }
    }

    override fun onVideoReady(uri: Uri, compressed: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            // An uncompressed video is shown behind a progress dialog whose delegate is this
            // activity, so dismissing it cancels the job. The dialog is closed in apply only after
            // compressVideo returns a path.
            val file = if (compressed) fileFromUri(uri, FileHelper.Type.video) else
                ProgressDialog(mContext).let {
                    it.setDes("文件压缩进行中...")
                    it.setDelegate(this@ClockInSubmitActivity)
                    it.show()
                    File(compressVideo(uri, FileHelper.getTempPathString(mContext))).apply { it.dismiss() }
                }
            // The limit is 50 × 1024 × 1024 = 52,428,800 bytes and is checked after compression,
            // so a large source can still pass if it compresses below that.
            if (file.length() > 50 * 1024 * 1024) {
                TipsDialog(mContext).showDialogOnlySure("提示", "文件太大，无法上传", null)
                return@launch
            }
            uploadMedia("video/mpeg4".toMediaType(), file, ClockinMediaType.video.code)
        }
    }

    suspend fun compressVideo(videoUri: Uri, destinationDirectory: String): String {
        // The job runs on Default. If onDialogDismiss cancels it, await throws a
        // CancellationException, which ends the calling coroutine before any upload.
        compressTask = CoroutineScope(Dispatchers.Default).async {
            val metaRetriever = MediaMetadataRetriever();
            metaRetriever.setDataSource(mContext, videoUri)
            // A missing key gives 0.
            var (height, width) = listOf(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0,  metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0)
            metaRetriever.release()
            // 长边超过 maxSize 时按比例缩小
            val maxSize = 800;    if (Math.max(width, height) > maxSize) {
                val heightLarger = height > width; val (scaledWidth, scaledHeight) = if (heightLarger) listOf((maxSize * 1.0 * width / height).toInt(), maxSize) else listOf(maxSize, (maxSize * 1.0 * height / width).toInt())
                width = scaledWidth; height = scaledHeight
            }
            // The bitrate is 1.5 times the pixel count, so 800×450 gives 540,000.
            val bitrate = (width * height * 1.5).toInt()
            return@async SiliCompressor.with(mContext).compressVideo(videoUri, destinationDirectory, width, height, bitrate)
        }
        // The result is the output path string returned by SiliCompressor.
        return compressTask!!.await()
    }

    /**
     * Copies the stream behind a content URI into a new temp file of the given type, so later
     * steps work with a plain File.
     */
    fun fileFromUri(uri: Uri, type: FileHelper.Type): File {
        val input = contentResolver.openInputStream(uri)
        FileHelper.getTempFile(this, type).also {
            val output  = FileOutputStream(it)
            FileHelper.copy(input, output)
            input?.close(); output.close()
            return it
        }
    }

    override fun onRecordReady(file: File, duration: Int) {
        uploadMedia("audio/x-mei-aac".toMediaType(), file, ClockinMediaType.audio.code, duration)
    }

    /**
     * The spinner starts before the request and is stopped in every branch of both callbacks.
     */
    private fun uploadMedia(mediaType: MediaType, file: File, contentType: Int, duration: Int = 0) {
        spinner.start(findViewById<FrameLayout>(R.id.fl_content))
        RequestClient.getInstance().uploadFiles(file, mediaType, object: Callback<HttpResult<Array<String>>> {
            override fun onResponse(call: Call<HttpResult<Array<String>>>, response: Response<HttpResult<Array<String>>>) {
                commomDialog = TipsDialog(mContext)
                if (response.isSuccessful) {
                    val body = response.body()!!
                    if (body.code == 0) {
                        // Only the first returned URL is used.
                        val url = body.data[0]
                        // The thumbnail URL replaces the extension, so "a/b/clip.mp4" becomes
                        // "a/b/clip_thumb.jpg".
                        val cover = url.subSequence(0, url.lastIndexOf(".")).toString() + "_thumb.jpg"
                        // The duration is left at its default of 0 for images and videos. Only the
                        // recorder passes a real value.
                        val content = Content(contentType, url, duration, cover)
                        // Videos share the image grid and list.
                        when (contentType) {
                            ClockinMediaType.image.code -> { insertImage(content) }
                            ClockinMediaType.audio.code -> { insertAudio(content) }
                            ClockinMediaType.video.code -> { insertImage(content) }
                        }
                    } else {
                        commomDialog.showDialog("body.msg = ${body.msg}")
                    }
                } else {
                    commomDialog.showDialog("response = ${response.message()}")
                }
                spinner.stop()
            }
            override fun onFailure(call: Call<HttpResult<Array<String>>>, t: Throwable) {
                MyError.showError(t, mContext)
                spinner.stop()
            }
        })
    }

    private fun insertAudio(audio: Content) {
        audioContents.add(ContentHolder(audio, audioIdx))
        (AudioBtn(mContext)).let { playView ->
            playView.setModel(audio, true)
            // The row width less the Flexbox padding is split into three, and 8 px is taken off
            // each tile for its 4 px side margins. For example, a 1080 px window with getDp(8) =
            // 24 gives (1080 − 24) / 3 − 8 = 344.
            val viewWidth = (getWindowWidth(mContext) - getDp(8)) / 3 - 8;  val viewHeight = getDp(50)
            val lp = FlexboxLayout.LayoutParams(viewWidth, viewHeight)
            lp.setMargins(4, 4, 4, 4)
            findViewById<FlexboxLayout>(R.id.audiosView).addView(playView, lp)
            // The listener needs this local copy. Reading the audioIdx field at click time would
            // give the later counter value and remove the wrong entry, or nothing.
            val _audioIdx = audioIdx
            playView.findViewById<ImageView>(R.id.close_icon).setOnClickListener {
                removeAudio(_audioIdx)
                findViewById<FlexboxLayout>(R.id.audiosView).removeView(playView)
            }
        }
        audioIdx += 1
    }

    private fun insertImage(media: Content) {
        imageVideoContents.add(ContentHolder(media, imageIdx))
        val previewView = ImageItem(mContext)
        previewView.setModel(media, true, imageBrowserInfo)
        // Image and video tiles are square, using the same three-per-row width as the audio tiles.
        val viewWidth = (getWindowWidth(mContext) - getDp(8)) / 3 - 8;  val viewHeight = viewWidth
        FlexboxLayout.LayoutParams(viewWidth, viewHeight).let { lp ->
            lp.setMargins(4, 4, 4, 4)
            findViewById<FlexboxLayout>(R.id.imageVideosView).addView(previewView, lp)
            val _imageIdx = imageIdx
            previewView.findViewById<ImageView>(R.id.close_icon).setOnClickListener {
                removeImage(_imageIdx)
                findViewById<FlexboxLayout>(R.id.imageVideosView).removeView(previewView)
            }
        }
        imageIdx += 1
    }

    private fun removeAudio(idx: Int) {
        // An idx that is no longer in the list is ignored.
        audioContents.firstOrNull { it.idx == idx}?.let { removeItem ->
            audioContents.remove(removeItem)
        }
    }

    private fun removeImage(idx: Int) {
        imageVideoContents.firstOrNull { it.idx == idx}?.let { removeItem ->
            imageVideoContents.remove(removeItem)
        }
    }

    fun submitClockIn(view: View) {
        // The text is trimmed before the empty and length checks, so a title of spaces only counts
        // as empty.
        val title = findViewById<EditText>(R.id.titleInput).text.trim().toString()
        // Images and videos come first, then audio. This is the order in which the media are
        // submitted.
        val medias = imageVideoContents + audioContents
        // The first failing check shows its dialog and stops. Only students need a title, but the
        // 40-character limit applies to everyone.
        when {
            type == ClockinMemberType.student.code && title.isEmpty() -> {
                TipsDialog(mContext).showDialog("标题不能为空")
                return
            }
            title.length > 40 -> {
                TipsDialog(mContext).showDialog("标题不能超过40个字")
                return
            }
            medias.count() == 0 -> {
                TipsDialog(mContext).showDialog("至少要有一条内容")
                return
            }
        }
        // The button is disabled while the request runs and is enabled again in both callbacks.
        view.isEnabled = false
        // Only the Content values are sent; the local idx keys stay in the app.
        val item = ClockinItem(title, member_id, class_id, type, medias.map { it.content })
        JSON.toJSONString(item).let {
            val body = it.toRequestBody("application/json; charset=utf-8".toMediaType())
            RequestClient.jsonApi().submitClockIn(body).enqueue(object: Callback<HttpResult<Int>> {
                override fun onResponse(call:Call<HttpResult<Int>>, response: Response<HttpResult<Int>>) {
                    view.isEnabled = true
                    if (response.isSuccessful) {
                        if (response.body()!!.code == 0) {
                            // The broadcast goes out at once, but the screen closes only when the
                            // user confirms the success dialog.
                            sendBroadcast(Intent(Eventbus.ClOCK_IN_TODAY_DONE))
                            TipsDialog(mContext).showDialogOnlySure("提示", if (type == ClockinMemberType.student.code) "打卡成功" else "上传成功") {
                                finish()
                            }
                        } else {
                            TipsDialog(mContext).showDialog(response.body()!!.msg)
                        }
                    } else if (response.code() >= 500) {
                        TipsDialog(mContext).showDialog("服务器错误")
                    } else if (response.code() >= 400) {
                        TipsDialog(mContext).showDialog("服务请求错误")
                    }
                }
            override fun onFailure(call:Call<HttpResult<Int>>, t: Throwable) {
                    view.isEnabled = true
                    MyError.showError(t, mContext)
                }
            })
        }
    }

    /**
     * On destroy, a broadcast is sent and the temp media cache is cleared through FileHelper.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendBroadcast(Intent(Eventbus.ACTIVITY_DESTROYED))
        FileHelper.clearMediaCache(this)
    }

    override fun onDialogDismiss() {
        // Only a job that is still running is cancelled, and a finished or absent job is left
        // alone.
        compressTask?.let { if (it.isActive) it.cancel() }
    }
}
