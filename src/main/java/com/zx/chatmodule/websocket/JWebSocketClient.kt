/*
 * Opens a WebSocket to the given URI with the RFC 6455 draft, and logs each lifecycle event under
 * the tag JWebSocketClient without acting on it; subclasses override these callbacks to add
 * behaviour.
 */
package com.zx.chatmodule.websocket

import android.util.Log
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

/**
 * WebSocket client of the chat; JWebSocketClientService overrides onMessage.
 */
open class JWebSocketClient(serverUri: URI) : WebSocketClient(serverUri, Draft_6455()) {

    override fun onOpen(handshakedata: ServerHandshake?) {
        Log.e("JWebSocketClient", "onOpen()")
    }

    override fun onMessage(message: String?) {
        Log.e("JWebSocketClient", "onMessage()")
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        Log.e("JWebSocketClient", "onClose()")
    }

    override fun onError(ex: Exception?) {
        // The exception is passed to Log.e as its third argument, so its stack trace is logged
        // too.
        Log.e("JWebSocketClient", "onError()", ex)
    }
}
