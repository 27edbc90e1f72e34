/*
 * Names one column and whether it sorts ascending; defaults are empty and false.
 */
package com.zx.tidalseamodule.domin.shop

data class Order(
    val asc: Boolean = false,
    val column: String? = ""
)
