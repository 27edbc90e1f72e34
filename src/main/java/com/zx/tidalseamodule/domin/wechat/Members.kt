package com.zx.tidalseamodule.domin.wechat

/**
 * 群成员
 */
data class Members(
    val isGroupCreate: Boolean = false,
    val members: MutableList<Member> = mutableListOf(),
    val operation: Boolean = false
)
