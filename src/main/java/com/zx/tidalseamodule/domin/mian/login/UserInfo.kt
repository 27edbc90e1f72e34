/*
 * Holds a user's profile, counters and settings as an immutable value.
 */
package com.zx.tidalseamodule.domin.mian.login

/**
 * Int fields default to -1 and String fields to empty. A default instance, which User falls back
 * to when no profile is given, therefore carries only these placeholder values, and the strings
 * may also be null.
 */
data class UserInfo(
    val avatarUrl: String? = "",
    val checkInCount: Int = -1,
    val concernNum: Int = -1,
    val createDate: String? = "",
    val fensNum: Int = -1,
    val gender: Int = -1,
    val id: Int = -1,
    val interests: String? = "",
    val likeNum: Int = -1,
    val msgSet: Int = -1,
    val nickName: String? = "",
    val noticeSet: Int = -1,
    val password: String? = "",
    val phone: String? = "",
    val realName: String? = "",
    val source: Int = -1,
    val status: Int = -1,
    val updateBy: Int = -1,
    val updateDate: String? = "",
    val wxDataFlag: Int = -1,
    val type: Int = -1
)
