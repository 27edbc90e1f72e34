package com.zx.tidalseamodule.domin.club

/**
 * 对俱乐部动态点赞，点踩
 */
data class LikeOrDislike(
    val clickNum: Int=-1,
    val id: Int=-1,
    val status: Int=-1,
    val type: Int=-1
)
