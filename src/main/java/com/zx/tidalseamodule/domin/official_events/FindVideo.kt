/*
 * Holds one banner entry's cover, name, link, ordering, status and audit fields as an immutable
 * data class with value equality and copy().
 */
package com.zx.tidalseamodule.domin.official_events

/**
 * Any Int left out is -1 and any String left out is empty, though the strings may still be set to
 * null.
 */
data class FindVideo(
    val bannerCover: String? = "",
    val bannerName: String? = "",
    val bannerUrl: String? = "",
    val createBy: Int = -1,
    val createDate: String? = "",
    val id: Int = -1,
    val isGuide: Int = -1,
    val playTime: Int = -1,
    val remarks: String? = "",
    val shelves: Int = -1,
    val sort: Int = -1,
    val status: Int = -1,
    val tenantId: Int = -1,
    val type: Int = -1,
    val updateBy: Int = -1,
    val updateDate: String? = ""
)
