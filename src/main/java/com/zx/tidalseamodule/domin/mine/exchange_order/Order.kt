/*
 * Pairs a nullable column name, default empty, with an asc flag, default false.
 */
package com.zx.tidalseamodule.domin.mine.exchange_order

data class Order(
    val asc: Boolean = false,
    val column: String? = ""
)
