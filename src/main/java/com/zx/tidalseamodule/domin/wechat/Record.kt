/*
 * Holds one flat record combining sender, recipient, group, event, text, media and location
 * fields, so a single value type can carry any of these kinds of content.
 */
package com.zx.tidalseamodule.domin.wechat

/**
 * Every Int field defaults to -1, createDate to null, and every other String to an empty string.
 * Each field is still nullable, so callers must handle both null and the default.
 */
data class Record(
    val createUserAvatar: String? = "",
    val createDate: String? = null,
    val createUserGroupNickname: String? = "",
    val createUserId: Int = -1,
    val createUserName: String? = "",
    val duration: Int = -1,
    val eventId: Int = -1,
    val eventTitle: String? = "",
    val format: String? = "",
    val fsize: String? = "",
    val groupAvatar: String? = "",
    val groupId: Int = -1,
    val groupName: String? = "",
    val height: Int = -1,
    val id: Int = -1,
    val imgThumbnail: String? = "",
    val imgUrl: String? = "",
    val isBack: Int = -1,
    val latitude: String? = "",
    val longitude: String? = "",
    val mediaCover: String? = "",
    val mediaId: String? = "",
    val mediaName: String? = "",
    val previousDate: String? = "",
    val quoteName: String? = "",
    val text: String? = "",
    val toUserAvatar: String? = "",
    val toUserId: Int = -1,
    val toUserName: String? = "",
    val type: String? = "",
    val videoCover: String? = "",
    val videoUrl: String? = "",
    val voiceUrl: String? = "",
    val width: Int = -1
)
