/*
 * Holds one record of an activity's name, place, image, link, timing and amount as an immutable
 * data class.
 */
package com.zx.tidalseamodule.domin.official_events

/**
 * The times are plain strings, so nothing checks their format; any omitted Int is -1 and any
 * omitted String is empty.
 */
data class Record(
    val activityAddress: String? = "",
    val activityId: Int = -1,
    val activityImg: String? = "",
    val activityName: String? = "",
    val amount: Int = -1,
    val applyEnd: String? = "",
    val applyStart: String? = "",
    val clubName: String? = "",
    val endTime: String? = "",
    val id: Int = -1,
    val remarks: String? = "",
    val startTime: String? = "",
    val status: Int = -1,
    val tenantId: Int = -1,
    val url: String? = ""
)
