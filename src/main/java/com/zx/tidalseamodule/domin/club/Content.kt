/*
 * Holds one club post as mutable properties: author, club, text, images, coordinates, counters,
 * and a list of Comment values.
 */
package com.zx.tidalseamodule.domin.club

/**
 * Every property except commentNum has a default, so commentNum must always be passed; numeric
 * defaults are -1, text defaults are empty strings, and comments defaults to an empty mutable
 * list.
 */
data class Content(
    var address: String? = "",
    var userId: String? = "",
    var avatar: String? = "",
    var clickNum: Int = -1,
    var clubId: Int = -1,
    var collectionNum: Int = -1,
    var commentNum: Int,
    var comments: List<Comment> = mutableListOf(),
    var content: String? = "",
    var id: Int = -1,
    var images: String? = "",
    var isClick: Int = -1,
    var latitude: Double = -1.0,
    var longitude: Double = -1.0,
    var isAttention: Int = -1,
    var nickName: String? = "",
    var clubLogo: String? = "",
    var clubName: String? = "",
    var remarks: String? = "",
    var sourceId: Int = -1,
    var status: Int = -1,
    var tenantId: Int = -1,
    var title: String? = "",
    var createDate: String? = "",
    var updateDate: String? = "",
    var type:Int = -1
)
