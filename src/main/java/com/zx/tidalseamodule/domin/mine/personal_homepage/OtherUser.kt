/*
 * Holds another user's profile as an immutable data class, so equality and copy() compare and
 * rebuild it field by field.
 */
package com.zx.tidalseamodule.domin.mine.personal_homepage

/**
 * Numbers default to -1, keeping an unset count apart from a real zero; strings default to "" but
 * stay nullable when null is passed.
 */
data class OtherUser(
    val attentionFlag: Int=-1,//是否关注该用户
    val avatarUrl: String?="",
    val background: String?="",
    val birthday: String?="",
    val concernNum: Int=-1,//关注数量
    val country: String?="",
    val fensNum: Int=-1,//粉丝数量
    val gender: Int=-1,
    val id: Int=-1,
    val likeFlag: Int=-1,//是否喜欢该用户
    val likeNum: Int=-1,//喜欢数量
    val mail: String?="",//个人邮箱
    val nickName: String?="",
    val provinces: String?="",
    val referral: String?="",
)
