package com.soldetia.app.clockIn

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.soldetia.app.common.utils.FileHelper

/**
 * Records a clip with the device's camera app at low quality, so the clip counts as already
 * compressed, into a temp video file, and returns its Uri as the "videoUri" extra.
 */
class VideoRecorderActivity : AppCompatActivity() {
    private lateinit var videoUri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoUri = FileProvider.getUriForFile(this, "$packageName.provider", FileHelper.getTempVideoFile(this))
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
            .putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An empty Intent on cancel, so the caller finds no "videoUri" and reports nothing.
        setResult(resultCode, Intent().apply { if (resultCode == RESULT_OK) putExtra("videoUri", videoUri) })
        finish()
    }
}
