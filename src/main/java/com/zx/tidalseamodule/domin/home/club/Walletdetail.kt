/*
 * Holds one wallet detail entry: nullable text fields default to empty, and id and num default to
 * -1.
 */
package com.zx.tidalseamodule.domin.home.club

data class Walletdetail(
    val createDate: String?="",
    val description: String?="",
    val detailStatusName: String?="",
    val icon: String?="",
    val id: Int=-1,
    val modeName: String?="",
    val num: Int=-1,
    val title: String?="",
    val typeName: String?="",
    val variation: String?=""
)
