/*
 * Mutable holder for one group's details; all fields have defaults, so a no-argument instance is
 * possible.
 */
package com.zx.tidalseamodule.domin.wechat

data class GroupInfo(
    var createUserId: Long = 1,
    var groupImgPath: String? = null,
    var groupName: String? = null,
    var groupNickname: String? = null,
    var id: Long = 1,
    var operation: Boolean = false,
    var remarks: String? = null,
    var status: Int = -1
)
