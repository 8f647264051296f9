/*
 * Captures a new photo or video for the caller. The init block creates temp files through
 * FileHelper, builds their Uris and registers both launchers, so each instance fixes its output
 * Uris before choseSource is called. A photo is written by the camera app straight into
 * pictureUri, while a video comes back from VideoRecorderActivity as an extra. Each result then
 * reaches the PictureReady or VideoReady callback.
 */
package com.soldetia.app.common.utils

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.soldetia.app.clockIn.VideoRecorderActivity
import com.soldetia.app.common.widget.ActionSheetFragment
import com.soldetia.app.interfaces.PictureReady
import com.soldetia.app.interfaces.VideoReady

import java.io.File

class CameraSelecter(private val activity: AppCompatActivity, private var videoReady: VideoReady, private val pictureReady: PictureReady) {
    private val takePictureLauncher: ActivityResultLauncher<Uri>
    private val takeVideoLauncher: ActivityResultLauncher<Intent>
    val videoUri: Uri
    val pictureFile: File
    val pictureUri: Uri

    init {
        val videoFile = FileHelper.getTempVideoFile(activity)
        // From Android N, a file Uri handed to another app is rejected, so a FileProvider content
        // Uri is built instead. Its authority is the package name plus .provider, and it must
        // match a provider declared for this app or getUriForFile throws.
        videoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = activity.applicationContext.packageName + ".provider"
            FileProvider.getUriForFile(activity, authority, videoFile)
        } else {
            Uri.fromFile(videoFile)
        }
        pictureFile = FileHelper.getTempImageFile(activity)
        pictureUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = activity.applicationContext.packageName + ".provider"
            FileProvider.getUriForFile(activity, authority, pictureFile)
        } else {
            Uri.fromFile(pictureFile)
        }
        takePictureLauncher = activity.activityResultRegistry.register("takePicture", ActivityResultContracts.TakePicture()) {
            // TakePicture reports true only when the camera saved an image, and the Uri passed on
            // is the same pictureUri it wrote into.
            if(it) {
                pictureReady.onPictureReady(pictureUri)
            }
        }
        // VideoRecorderActivity returns the recording as a "videoUri" extra; true marks it as
        // recorded rather than picked.
        takeVideoLauncher = activity.activityResultRegistry.register("takeVideo", ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getParcelableExtra<Uri?>("videoUri")?.let { uri ->
                    videoReady.onVideoReady(uri, true)
                }
            }
        }
    }

    fun choseSource() {
        ActionSheetFragment.build(activity.supportFragmentManager)
            .setChoice(ActionSheetFragment.Builder.CHOICE.ITEM)
            .setTitle("请选择")
            .setItems(arrayOf("拍照", "拍视频"))
            .setOnItemClickListener { which ->
                when (which) {
                    // Item 0 takes a photo and item 1 records a video; other indices are ignored.
                    0 -> {
                        takePicture()
                    }
                    1 -> {
                        takeVedio()
                    }
                }
            }.show()
    }

    private fun takeVedio() {
        takeVideoLauncher.launch(Intent(activity, VideoRecorderActivity::class.java))
    }

    private fun takePicture() {
        takePictureLauncher.launch(pictureUri)
    }
}
