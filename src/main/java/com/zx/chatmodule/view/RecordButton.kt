/*
 * Records from touch down to touch up with MediaRecorder into an AMR file in the cache directory,
 * then hands the path and the seconds to the listener. The recorder field is set only after start
 * succeeds, so finishRecording returns early when nothing is recording. Clearing the field first
 * makes a second up or cancel do nothing. The label switches between the recording text and the
 * idle text.
 */
package com.zx.chatmodule.view

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import java.io.File

/**
 * Hold to record a voice message from the microphone; on release the listener gets the file and
 * its length in seconds. A cancelled touch throws the recording away.
 */
class RecordButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    interface OnFinishedRecordListener {
        fun onFinishedRecord(audioPath: String, time: Int)
    }

    private var listener: OnFinishedRecordListener? = null
    private var recorder: MediaRecorder? = null
    /**
     * Set at each start. finishRecording uses it for the callback or for the delete.
     */
    private var audioPath = ""
    private var startTime = 0L

    fun setOnFinishedRecordListener(listener: OnFinishedRecordListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startRecording()
            MotionEvent.ACTION_UP -> finishRecording(true)
            MotionEvent.ACTION_CANCEL -> finishRecording(false)
        }
        // Returning true for every event keeps the gesture's later events coming here, so up and
        // cancel arrive. The normal click handling is bypassed.
        return true
    }

    private fun startRecording() {
        // A millisecond timestamp gives each recording its own file name.
        audioPath = File(context.cacheDir, "voice_${System.currentTimeMillis()}.amr").absolutePath
        startTime = System.currentTimeMillis()
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            // The output format and encoder must be set after the source and before prepare, in
            // this order.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder.setOutputFile(audioPath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            // no microphone or no permission to use it
            e.printStackTrace()
            // recorder stays null, so the coming up event does nothing.
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        text = "松开 结束"
    }

    private fun finishRecording(send: Boolean) {
        val mediaRecorder = recorder ?: return
        recorder = null
        text = "按住 说话"
        var recorded = send
        try {
            // A failure here means nothing usable was saved, so the file is treated as not
            // recorded.
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stopped before any sound was taken
            recorded = false
        }
        mediaRecorder.release()
        if (recorded) {
            // Seconds round down, with a floor of 1. For example, 2.7 s gives 2 and 0.4 s gives 1.
            listener?.onFinishedRecord(audioPath, maxOf(1, ((System.currentTimeMillis() - startTime) / 1000).toInt()))
        } else {
            // A cancelled or failed recording deletes its file.
            File(audioPath).delete()
        }
    }
}
