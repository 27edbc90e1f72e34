/*
 * Describes one entry, with text fields such as title, description, remarks, icon and createDate,
 * plus integer codes; Frozen keeps these in records.
 */
package com.zx.tidalseamodule.domin.home.club

/**
 * Every String field defaults to null and every Int field to -1, unlike Member, whose Strings
 * default to empty.
 */
data class Record(
    val description: String?=null,
    val createDate: String?=null,
    val detailStatus: Int=-1,
    val icon: String?=null,
    val id: Int=-1,
    val mode: Int=-1,
    val num: Int=-1,
    val ownerId: Int=-1,
    val ownerType: Int=-1,
    val remarks: String?=null,
    val status: Int=-1,
    val title:String?=null,
    val type:Int=-1,
    val variation:Int=-1
)
