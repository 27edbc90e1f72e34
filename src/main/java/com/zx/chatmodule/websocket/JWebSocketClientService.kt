/*
 * A bound service that builds one client for the user id stored in MMKV, connects it on a worker
 * thread, and checks it every ten seconds from the main looper, reconnecting it whenever it has
 * closed. Received text is rebroadcast inside the app package. An activity lifecycle callback
 * tracks whether WeChatActivity is resumed; only when it is not is the message parsed and posted
 * as a notification. onCreate registers the callbacks, starts the client and starts the check
 * loop. onDestroy stops the loop, unregisters the callbacks and closes the client.
 */
package com.zx.chatmodule.websocket

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.tencent.mmkv.MMKV
import com.zx.chatmodule.wechat.WeChatActivity
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.domin.wechat.toData
import java.net.URI

/**
 * Keeps the chat WebSocket of the logged-in user open (reconnecting when it closes) and broadcasts
 * each message it receives to this app as "com.xch.servicecallback.content" with extra "message";
 * while no chat is in front, the message is also shown as a notification.
 */
class JWebSocketClientService : Service() {
    /**
     * Public so a caller holding the binder can reach the connection; it is null only until
     * onCreate assigns it.
     */
    var client: JWebSocketClient? = null
    private val mBinder = JWebSocketClientBinder()
    /**
     * Uses the main looper, so the check runnable and each of its reposts run on the UI thread;
     * the blocking connect calls are moved to their own threads.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    // Only WeChatActivity starts this service, so a chat is in front when it is created.
    private var chatShown = true

    inner class JWebSocketClientBinder : Binder() {
        fun getService(): JWebSocketClientService = this@JWebSocketClientService
    }

    override fun onBind(intent: Intent?): IBinder = mBinder

    override fun onCreate() {
        super.onCreate()
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // The URL is Constant.ws followed by the int stored under "id" in the default MMKV; when
        // nothing is stored, decodeInt yields 0, which is appended instead.
        client = object : JWebSocketClient(URI.create(Constant.ws + MMKV.defaultMMKV().decodeInt("id"))) {
            override fun onMessage(message: String?) {
                // setPackage limits delivery to receivers in this app; the raw text goes into the
                // extra unparsed.
                sendBroadcast(Intent("com.xch.servicecallback.content").setPackage(packageName).putExtra("message", message))
                if (!chatShown) {
                    // Parsing happens only for the notification path; a missing sender name
                    // becomes an empty title and a missing text falls back to the fixed line.
                    val data = MyUtils.fromJson(message.toString(), toData::class.java).data
                    NotificationUtils(this@JWebSocketClientService)
                        .sendNotification(data.createUserName ?: "", data.text ?: "你收到一条新消息")
                }
            }
        }
        // connectBlocking waits for the handshake, so it runs on a new thread rather than on the
        // main thread that calls onCreate.
        Thread { client!!.connectBlocking() }.start()
        // The first check runs HEART_BEAT_RATE after creation; each run then schedules the next
        // one.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE)
    }

    override fun onDestroy() {
        // Removing the runnable first stops it from reposting itself or reconnecting the client
        // that is closed below.
        mHandler.removeCallbacks(heartBeatRunnable)
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        client?.close()
        super.onDestroy()
    }

    /** Reconnects a closed connection. */
    private val heartBeatRunnable: Runnable = object : Runnable {
        // Reads client once into a local, so the null check and the reconnect use the same
        // instance; reconnectBlocking waits, so it runs on its own thread, and the runnable
        // reposts itself on every run until onDestroy removes it.
        override fun run() {
            val closed = client
            if (closed != null && closed.isClosed) {
                Thread { closed.reconnectBlocking() }.start()
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE)
        }
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            // Any resumed activity sets the flag, and it is true only for WeChatActivity, so
            // moving to another screen turns notifications on.
            chatShown = activity is WeChatActivity
        }

        override fun onActivityPaused(activity: Activity) {
            // Every pause clears the flag before the next resume sets it again; with the app in
            // the background, the flag stays false.
            chatShown = false
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        /**
         * 10 000 ms between two connection checks.
         */
        private const val HEART_BEAT_RATE = 10 * 1000L
    }
}
