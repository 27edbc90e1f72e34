/*
 * Holds one shop category and its children, typed as shopdetails.Child; unset numbers default to
 * -1.
 */
package com.zx.tidalseamodule.domin.shop

data class ShopCategory(
    val child: List<com.zx.tidalseamodule.domin.shop.shopdetails.Child> = ArrayList(),
    val hasShow: Int = -1,
    val icon: String? = "",
    val id: Int = -1,
    val name: String? = "",
    val pid: Int = -1,
    val remarks: String? = "",
    val sort: Int = -1,
    val status: Int = -1
)
