/*
 * Holds one name with one value. Both are nullable and default to empty text.
 */
package com.zx.tidalseamodule.domin.shop.shopdetails

data class SpecValue(
    val name: String? = "",
    val value: String? = ""
)
