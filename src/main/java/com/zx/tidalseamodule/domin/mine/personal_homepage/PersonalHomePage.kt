/*
 * Holds one user's profile and account fields as an immutable value, and every property has a
 * default, so an instance can be built from any subset of them.
 */
package com.zx.tidalseamodule.domin.mine.personal_homepage

/**
 * Text fields default to an empty string but also accept null, so readers must handle both.
 * Numeric fields default to -1 rather than 0, so an unset count or flag differs from a real zero.
 */
data class PersonalHomePage(
    val avatarUrl: String? = "",
    val background: String? = "",
    val birthday: String? = "",
    val checkInCount: Int = -1,
    val city: String? = "",
    val concernNum: Int = -1,
    val country: String? = "",
    val detailedAddress: String? = "",
    val district: String? = "",
    val fensNum: Int = -1,
    val gender: Int = -1,
    val id: Int = -1,
    val idCard: String? = "",
    val interests: String? = "",
    val likeNum: Int = -1,
    val mail: String? = "",
    val msgSet: Int = -1,
    val nickName: String? = "",
    val noticeSet: Int = -1,
    val openId: String? = "",
    val password: String? = "",
    val phone: String? = "",
    val provinces: String? = "",
    val qrcodeId: String? = "",
    val realName: String? = "",
    val referral: String? = "",
    val referrerId: Int = -1,
    val remarks: String? = "",
    val source: Int = -1,
    val status: Int = -1,
    val tenantId: Int = -1,
    val wxDataFlag: Int = -1
)
