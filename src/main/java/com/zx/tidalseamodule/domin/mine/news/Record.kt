/*
 * One message entry with its ids, read flag, status and text fields.
 */
package com.zx.tidalseamodule.domin.mine.news

/**
 * Int fields default to -1; String fields default to empty but accept null.
 */
data class Record(
    val content: String? = "",
    val id: Int = -1,
    val readFlag: Int = -1,
    val remarks: String? = "",
    val status: Int = -1,
    val time: String? = "",
    val title: String? = "",
    val toUserId: Int = -1,
    val toUserName: String? = "",
    val avatarUrl: String? = "",
    val sourceId: Int = -1,
    val type: Int = -1,
    val userId: Int = -1
)
