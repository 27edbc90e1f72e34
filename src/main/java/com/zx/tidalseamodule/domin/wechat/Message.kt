/*
 * Holds one chat message as an immutable value, carrying sender, recipient, group, event,
 * quoted-name, text, image, video, voice, media and location details side by side. Which of these
 * apply to a given message is not checked here.
 */
package com.zx.tidalseamodule.domin.wechat

/**
 * Every property has a default, so a message can be built with no arguments. Int fields fall back
 * to -1 and String fields to null; coordinates and file size stay strings.
 */
data class Message(
    val createUserAvatar: String? = null,
    val createDate: String? = null,
    val createUserGroupNickname: String? = null,
    val createUserId: Int = -1,
    val createUserName: String? = null,
    val duration: Int = -1,
    val eventId: Int = -1,
    val eventTitle: String? = null,
    val format: String? = null,
    val fsize: String? = null,
    val groupAvatar: String? = null,
    val groupId: Int = -1,
    val groupName: String? = null,
    val height: Int = -1,
    val id: Int = -1,
    val imgThumbnail: String? = null,
    val imgUrl: String? = null,
    val isBack: Int = -1,
    val latitude: String? = null,
    val longitude: String? = null,
    val mediaCover: String? = null,
    val mediaId: String? = null,
    val mediaName: String? = null,
    val previousDate: String? = null,
    val quoteName: String? = null,
    val text: String? = null,
    val toUserAvatar: String? = null,
    val toUserId: Int = -1,
    val toUserName: String? = null,
    val type: String? = null,
    val videoCover: String? = null,
    val videoUrl: String? = null,
    val voiceUrl: String? = null,
    val width: Int = -1
)
