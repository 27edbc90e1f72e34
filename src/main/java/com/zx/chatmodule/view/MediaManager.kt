/*
 * Plays audio through one shared MediaPlayer created on first use. Each playSound resets it, so a
 * new clip stops the current one. release frees the player until the next call creates another.
 */
package com.zx.chatmodule.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

/**
 * Plays one voice message at a time.
 */
object MediaManager {
    private var mediaPlayer: MediaPlayer? = null

    fun playSound(context: Context, path: String?, onCompletionListener: MediaPlayer.OnCompletionListener) {
        val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        try {
            player.reset()
            player.setOnCompletionListener(onCompletionListener)
            // Playback starts only once asynchronous preparation has finished.
            player.setOnPreparedListener { it.start() }
            player.setDataSource(context, Uri.parse(path))
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reset() {
        mediaPlayer?.reset()
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
