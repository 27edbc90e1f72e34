/*
 * Holds one club's details as an immutable data class whose properties all have defaults, so an
 * instance can be built from any subset of fields.
 */
package com.zx.tidalseamodule.domin.club

/**
 * Int fields default to -1, coordinates to -1.0 and nullable text to an empty string, so unset
 * values must be checked against these defaults rather than null.
 */
data class ClubById(
    val autoConfirm: Int = -1,
    val background: String? = "",
    val categoryName: String? = "",
    val circleStatus: Int = -1,
    val city: String? = "",
    val clubDescribe: String? = "",
    val clubName: String? = "",
    val clubStatus: Int = -1,
    val cost: Int = -1,
    val detailedAddress: String? = "",
    val district: String? = "",
    val haiScore: Int = -1,
    val haiScoreTotal: Int = -1,
    val id: Int = -1,
    val latitude: Double = -1.0,
    val leader: String? = "",
    val leaderPhone: String? = "",
    val logo: String? = "",
    val longitude: Double = -1.0,
    val membersNum: Int = -1,
    val provinces: String? = "",
    val publicStatus: Int = -1,
    val remarks: String? = "",
    val status: Int = -1,
    val tenantId: Int = -1,
    val top: Int = -1,
    val userId: Int = -1
)
