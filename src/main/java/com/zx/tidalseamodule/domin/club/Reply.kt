/*
 * Holds one reply record; every field has a default, so an instance needs no constructor
 * arguments.
 */
package com.zx.tidalseamodule.domin.club

/**
 * Unset numbers read -1; text fields start empty but may still be null.
 */
data class Reply(
    var avatar: String?  = "",
    var clickNum: Int = -1,
    var content: String? = "",
    var contentId: Int  = -1,
    var floorNum: Int  = -1,
    var id: Int = -1,
    var createDate: String?="",
    var isClick: Int = -1,
    var nickName: String? = "",
    var parentId: Int = -1,
    var remarks: String? = "",
    var status: Int = -1,
    var targetAvatar: String? = "",
    var targetNickName: String? = "",
    var targetUserId: Int = -1,
    var tenantId: Int = -1,
    var userId: Int = -1
)
