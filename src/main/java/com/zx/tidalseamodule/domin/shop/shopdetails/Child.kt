/*
 * Category node data with a default on every field: numbers start at -1, strings are empty and the
 * child list is empty.
 */
package com.zx.tidalseamodule.domin.shop.shopdetails

import com.zx.tidalseamodule.domin.shop.ChildX

data class Child(
    val child: List<ChildX> = arrayListOf(),
    val hasShow: Int = -1,
    val icon: String? = "",
    val id: Int = -1,
    val name: String? = "",
    val pid: Int = -1,
    val remarks: String? = "",
    val sort: Int = -1,
    val status: Int = -1
)
