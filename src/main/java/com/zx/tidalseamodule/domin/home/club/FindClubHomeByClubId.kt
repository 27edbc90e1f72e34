/*
 * Holds one club's home-page data, defaulting every number to -1 and every text field to null or
 * an empty string.
 */
package com.zx.tidalseamodule.domin.home.club

/**
 * As a data class, its equals, hashCode, toString and copy use every constructor property. The
 * fields up to userId are var and can be set in place, but those from autoConfirm on are val and
 * change only through copy. Every parameter has a default, so on the JVM it also gets a
 * no-argument constructor.
 */
data class FindClubHomeByClubId(
    var activityNum: Int = -1,
    var attentionNum: Int = -1,
    var avatarUrl: String? = null,
    var background: String? = null,
    var categoryName: String? = null,
    var circleStatus: Int = -1,
    var city: String? = null,
    var clubDescribe: String? = null,
    var id: Int = -1,
    var clubName: String? = null,
    var cost: Int = -1,
    var isShop: Int = -1,
    var district: String? = null,
    var isApplyClub: Int = -1,
    var isAttention: Int = -1,
    var isLeader: Int = -1,
    var logo: String? = null,
    var merberNum: Int = -1,
    var provinces: String? = null,
    var publicStatus: Int = -1,
    var ranking: Int = -1,
    var userId: Int = -1,
    val autoConfirm: Int = -1,
    val clubStatus: Int = -1,
    val detailedAddress: String? = "",
    val haiScore: Int = -1,
    val haiScoreTotal: Int = -1,
    val latitude: Double = -1.0,
    val leader: String? = "",
    val leaderPhone: String? = "",
    val longitude: Double = -1.0,
    val membersNum: Int = -1,
    val remarks: String? = "",
    val status: Int = -1,
    val tenantId: Int = -1,
    val top: Int = -1,
)
