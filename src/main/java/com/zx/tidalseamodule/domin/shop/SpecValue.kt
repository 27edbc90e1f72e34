/*
 * Holds a single name and value pair, both nullable strings.
 */
package com.zx.tidalseamodule.domin.shop

data class SpecValue(
    val name: String? = "",
    val value: String? = ""
)
