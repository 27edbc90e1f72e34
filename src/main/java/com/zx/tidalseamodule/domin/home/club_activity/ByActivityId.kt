/*
 * Holds one activity's details as an immutable value, with club, address, sign-up window and flag
 * fields; every property has a default, so it can be built with no arguments or only some of them.
 */
package com.zx.tidalseamodule.domin.home.club_activity

/**
 * Every Int defaults to -1, every Double to 0.0 and every String to empty, so an unset value reads
 * as one of these. Equality and copy() cover every property, and the times stay as unparsed
 * strings.
 */
data class ByActivityId(
    val activityImg: String = "",
    val activityIntro: String = "",
    val activityName: String = "",
    val activityStatusCode: Int = -1,
    val activityStatusName: String = "",
    val activityType: Int = -1,
    val addressId: Int = -1,
    val addressName: String = "",
    val amount: String = "",
    val applyEnd: String = "",
    val applyNum: Int = -1,
    val applyStart: String = "",
    val applyWay: Int = -1,
    val chargeType: Int = -1,
    val city: String = "",
    val clubId: Int = -1,
    val cost: Double = 0.0,
    val clubMoney: Int = -1,
    val clubLogo: String = "",
    val clubName: String = "",
    val detailedAddress: String = "",
    val determine: Int = -1,
    val district: String = "",
    val endTime: String = "",
    val groupNum: Int = -1,
    val id: String = "",
    val isAttention: Int = -1,
    val isLeader: Int = -1,
    val isMember: Int = -1,
    val isSign: Int = -1,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val number: Int = -1,
    val provinces: String = "",
    val startTime: String = ""
)
