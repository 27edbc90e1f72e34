/*
 * Holds one uploaded file record: storage path, URL, size, video details and audit stamps.
 */
package com.zx.tidalseamodule.domin.wechat

/**
 * Every field has a default; actionType, size and type fall back to -1 rather than null.
 */
data class Upload(
    val actionType: Int = -1,
    val createBy: Long? = null,
    val createDate: String? = null,
    val filePath: String? = null,
    val id: Long? = null,
    val name: String? = null,
    val remarks: String? = null,
    val size: Int = -1,
    val suffix: String? = null,
    val type: Int = -1,
    val updateBy: Long? = null,
    val updateDate: String? = null,
    val url: String? = null,
    val userId: Long? = null,
    val videoTime: String? = null,
    val videoType: String? = null
)
