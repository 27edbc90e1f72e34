/*
 * Immutable record pairing a Message with its avatar, title, type and unread count.
 */
package com.zx.tidalseamodule.domin.wechat

/**
 * Ints default to -1, strings to null.
 */
data class MessageList(
    val id: Int = -1,

    val message: Message = Message(),

    /**
     * 消息头像
     */
    val messageAvatar: String? = null,

    /**
     * 消息id
     */
    val messageId: Int = -1,

    /**
     * 消息标题
     */
    val messageTitle: String? = null,

    /**
     * 消息类型
     */
    val messageType: String? = null,

    /**
     * 未读数量
     */
    val messageUnreadNumber: Int = -1
)
