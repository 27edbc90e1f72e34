/*
 * Holds the WebSocket address used for chat messages.
 */
package com.zx.tidalseamodule

object wsConfig {
    /** IP */
    const val ws = "ws://192.168.1.222:8000/chat/message/"

}
