/*
 * Message send states: in progress, failed or sent.
 */
package com.zx.wechat.util

/**
 * 消息发送状态
 */
enum class MsgSendStatus {
    SENDING,
    FAILED,
    SENT
}
