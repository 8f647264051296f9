/*
 * Lets the user choose a photo or video from the device gallery and hands the chosen content Uri
 * to the PictureReady or VideoReady callback. Both result launchers are registered in init, so
 * every pick started by choseSource, chooseVideo or the private choosePicture returns through
 * them.
 */
package com.soldetia.app.common.utils

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.provider.MediaStore

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.soldetia.app.common.widget.ActionSheetFragment
import com.soldetia.app.interfaces.PictureReady
import com.soldetia.app.interfaces.VideoReady

class AlbumSelecter(private val activity: AppCompatActivity, private var videoReady: VideoReady, private var pictureReady: PictureReady) {
    private val selectPictureLauncher: ActivityResultLauncher<Intent>
    private val selectVideoLauncher: ActivityResultLauncher<Intent>

    init {
        // Only a RESULT_OK result reaches a callback; a cancelled pick calls nothing.
        selectPictureLauncher = activity.activityResultRegistry.register("selectPicture", ActivityResultContracts.StartActivityForResult()) {
            if(it.resultCode == RESULT_OK) {
                pictureReady.onPictureReady(it.data!!.data!!)
            }
        }
        selectVideoLauncher = activity.activityResultRegistry.register("selectVideo", ActivityResultContracts.StartActivityForResult()) {
            if(it.resultCode == RESULT_OK) {
                // false marks the video as picked from the gallery, whereas CameraSelecter passes
                // true for a recording.
                videoReady.onVideoReady(it.data!!.data!!, false)
            }
        }
    }

    /**
     * Item 0 opens the photo picker and item 1 the video picker; any other index does nothing.
     */
    fun choseSource() {
        ActionSheetFragment.build(activity.supportFragmentManager)
            .setChoice(ActionSheetFragment.Builder.CHOICE.ITEM)
            .setTitle("请选择")
            .setItems(arrayOf("照片", "视频"))
            .setOnItemClickListener { which ->
                when (which) {
                    0 -> {
                        choosePicture()
                    }
                    1 -> {
                        chooseVideo()
                    }
                }
            }.show()
    }

    fun chooseVideo() {
        val intent = Intent(Intent.ACTION_PICK, null)
        // ACTION_PICK on the external video collection with a video MIME type limits the picker to
        // videos; choosePicture does the same for images.
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        selectVideoLauncher.launch(intent)
    }

    private fun choosePicture() {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        selectPictureLauncher.launch(intent)
    }
}
