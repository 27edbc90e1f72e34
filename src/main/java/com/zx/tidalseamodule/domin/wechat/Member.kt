/*
 * Read-only holder for one group member; every field has a default, numbers 1 or -1 and strings
 * null, so an empty instance can be built.
 */
package com.zx.tidalseamodule.domin.wechat

data class Member(
    val createBy: Long = 1,
    val createDate: String? = null,
    val groupId: String? = null,
    val groupNickname: String? = null,
    val id: Long = 1,
    val isAdmin: Int = -1,
    val remarks: String? = null,
    val status: Int = -1,
    val updateBy: String? = null,
    val updateDate: String? = null,
    val userAvatar: String? = null,
    val userId: Long = 1,
    val userName: String? = null
)
