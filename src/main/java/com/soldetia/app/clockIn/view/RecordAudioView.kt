/*
 * Records one microphone clip of at most maxTime seconds, hands it to RecordReady and then removes
 * itself from its parent. A tap on actionBtn goes to onSwitch, which calls startRecord or
 * stopRecord and then flips isRecording; the recorder's max-duration event also goes through
 * onSwitch to stop. startRecord writes to a temp file and starts a half-second timer showing
 * elapsed seconds, and stopRecord measures the file and delivers it. Ending, failing, or
 * confirming the error dialog removes the view, and the detach that follows releases the
 * MediaRecorder.
 */
package com.soldetia.app.clockIn.view

import android.app.AlertDialog
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldetia.app.R
import com.soldetia.app.common.utils.FileHelper
import kotlinx.android.synthetic.main.view_record_audio.view.*
import java.io.File
import java.io.IOException

class RecordAudioView(context: Context, val recordReady: RecordReady) : ConstraintLayout(context) {
    lateinit var recordFile: File
    lateinit var recorder: MediaRecorder
    var timer: CountDownTimer
    /**
     * Limit in seconds: the tip shows 300 / 60 = 5 minutes, and the recorder and timer get 300 *
     * 1000 = 300000 ms.
     */
    val maxTime = 300
    var isRecording = false

    init {
        inflate(context, R.layout.view_record_audio, this)
        tipsLab.text = "点击录音，最长${maxTime / 60}分钟，请保持屏幕常亮"
        actionBtn.setImageResource(R.drawable.ic_record_start)
        actionBtn.setOnClickListener { onSwitch() }
        createMediaRecord()

        recorder.setOnErrorListener { mr, what, extra ->
            AlertDialog.Builder(context).setMessage("record error:$what:$extra")
                .setPositiveButton("确定") { _, _ ->
                    (parent as ViewGroup).removeView(this)
                }.show()
        }
        // Reaching the setMaxDuration limit calls onSwitch while isRecording is true, so the clip
        // is stopped and delivered like a tap on stop.
        recorder.setOnInfoListener { mr, what, extra ->
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                onSwitch()
            }
        }
        timer = object : CountDownTimer((maxTime * 1000).toLong(), 500L) {
            override fun onTick(millisUntilFinished: Long) {
                // Elapsed whole seconds: with 295400 ms left, 295400 / 1000 = 295 and count = 300
                // - 295 = 5.
                val count = maxTime - (millisUntilFinished / 1000).toInt()
                count_down.text = "$count''/$maxTime''录音中"
            }

            override fun onFinish() {
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing this view from its parent detaches it, so this is where the recorder is freed.
        recorder.release()
    }

    private fun createMediaRecord() {
        recorder = MediaRecorder()
        // MediaRecorder needs the source before the output format and the format before the
        // encoder, so these calls must stay in this order.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setAudioSamplingRate(16000)
        recorder.setAudioChannels(1)
        recorder.setMaxDuration(maxTime * 1000)
    }

    private fun startRecord() {
        try {
            recordFile =
                FileHelper.getTempAudioFile(context) ?: throw IOException("no temp audio file")
            // The output file must be set after configuration and before prepare(); each start
            // asks for a new temp file.
            recorder.setOutputFile(recordFile.absolutePath)
            recorder.prepare()
            recorder.start()
            tipsLab.text = "录音进行中，点击停止"
            actionBtn.setImageResource(R.drawable.ic_record_stop)
            count_down.visibility = View.VISIBLE
            timer.start()
        } catch (e: IOException) {
            e.printStackTrace()
            // A recorder that failed to start is not used again: the view closes, as on a record error.
            (parent as ViewGroup).removeView(this)
        }
    }

    private fun duration(pathStr: String): Int {
        val uri = Uri.parse(pathStr)
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(context, uri)
        val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        mmr.release()
        // Metadata gives milliseconds as a string, and 500 is used when it is missing; truncation
        // turns 12750 into 12 and the 500 fallback into 0.
        val duration = durationStr?.toDouble() ?: 500.0
        return (duration / 1000.0).toInt()
    }

    private fun stopRecord() {
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // stop() right after start, before any audio was written, throws and leaves an unusable
            // file: it is dropped and the view closes without a recording.
            timer.cancel()
            recordFile.delete()
            (parent as ViewGroup).removeView(this)
            return
        }
        timer.cancel()
        // The length comes from the finished file, not from the timer.
        val duration = duration(recordFile.absolutePath)
        recordReady.onRecordReady(recordFile, duration)
        count_down.visibility = View.GONE
        (parent as ViewGroup).removeView(this)
    }

    private fun onSwitch() {
        if (isRecording) {
            stopRecord()
        } else {
            startRecord()
        }
        isRecording = !isRecording
    }
}
