/*
 * An entry with id, pid, sort and status that nests ChildX items; integers default to -1, strings
 * to empty.
 */
package com.zx.tidalseamodule.domin.shop

import com.zx.tidalseamodule.domin.shop.shopdetails.ChildX

data class Child(
    val child: List<ChildX> = ArrayList(),
    val hasShow: Int = -1,
    val icon: String? = "",
    val id: Int = -1,
    val name: String? = "",
    val pid: Int = -1,
    val remarks: String? = "",
    val sort: Int = -1,
    val status: Int = -1
)
