/*
 * Posts chat notifications under one fixed id, so a new message replaces the one already shown
 * instead of stacking. On Android 8 and later, it first registers a high-importance channel.
 * Tapping opens NewsActivity in a new task; clearNotification removes everything this app has
 * posted.
 */
package com.zx.chatmodule.websocket

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zx.chatmodule.news.NewsActivity

/**
 * Chat notifications in the notification bar; tapping one opens the message centre.
 */
class NotificationUtils(private val context: Context) {
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun sendNotification(title: String, content: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id changes nothing, so repeating it
            // on every send is allowed.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "聊天消息", NotificationManager.IMPORTANCE_HIGH))
        }
        // Request code 0 and an unchanged Intent mean every notification reuses one pending
        // intent; FLAG_IMMUTABLE keeps it from being altered after creation.
        val intent = PendingIntent.getActivity(context, 0, Intent(context, NewsActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE)
        manager.notify(NOTIFICATION_ID, NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(intent)
            .build())
    }

    fun clearNotification() {
        // cancelAll removes every notification of this app, not only NOTIFICATION_ID.
        manager.cancelAll()
    }

    companion object {
        private const val CHANNEL_ID = "chat"
        private const val NOTIFICATION_ID = 1
    }
}
