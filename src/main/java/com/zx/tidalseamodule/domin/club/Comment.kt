/*
 * Holds one comment record with optional nested replies, where each field is mutable and defaulted
 * so partial data still yields an object.
 */
package com.zx.tidalseamodule.domin.club

/**
 * Because every parameter has a default, Comment() builds an instance with -1 in each Int field,
 * empty strings and an empty reply list, so -1 marks an unset number.
 */
data class Comment(
    var avatar: String? = "",
    var clickNum: Int = -1,
    var content: String? = "",
    var createDate: String? = "",
    var contentId: Int = -1,
    var floorNum: Int = -1,
    var id: Int = -1,
    var isClick: Int = -1,
    var nickName: String? = "",
    var parentId: Int = -1,
    var remarks: String? = "",
    var reply: List<Reply> = mutableListOf(),
    var status: Int = -1,
    var targetAvatar: String? = "",
    var targetNickName: String? = "",
    var targetUserId: Int = -1,
    var tenantId: Int = -1,
    var userId: Int = -1
)
