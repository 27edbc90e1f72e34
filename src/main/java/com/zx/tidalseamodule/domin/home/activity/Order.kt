/*
 * Pairs a nullable column name with an ascending flag that defaults to false.
 */
package com.zx.tidalseamodule.domin.home.activity

data class Order(
    val asc: Boolean = false,
    val column: String? = ""
)
