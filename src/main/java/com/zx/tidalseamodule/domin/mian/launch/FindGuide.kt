/*
 * Holds one banner or guide entry as an immutable value.
 */
package com.zx.tidalseamodule.domin.mian.launch

/**
 * Every Int defaults to -1 and every String to empty, so a no-argument instance holds only these
 * placeholder values; the strings may still be set to null.
 */
data class FindGuide(
    val bannerCover: String? = "",
    val bannerName: String? = "",
    val bannerUrl: String? = "",
    val id: Int = -1,
    val isGuide: Int = -1,
    val playTime: Int = -1,
    val remarks: String? = "",
    val shelves: Int = -1,
    val sort: Int = -1,
    val status: Int = -1,
    val tenantId: Int = -1,
    val type: Int = -1
)
