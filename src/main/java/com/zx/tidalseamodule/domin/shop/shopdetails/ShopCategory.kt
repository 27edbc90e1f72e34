/*
 * Shop category record whose every field has a default. Its child list holds domin.shop.Child
 * items through the import, not the Child declared in this package.
 */
package com.zx.tidalseamodule.domin.shop.shopdetails

import com.zx.tidalseamodule.domin.shop.Child

data class ShopCategory(
    val child: List<Child> = arrayListOf(),
    val hasShow: Int = -1,
    val icon: String? = "",
    val id: Int = -1,
    val name: String? = "",
    val pid: Int = -1,
    val remarks: String? = "",
    val sort: Int = -1,
    val status: Int = -1
)
