/*
 * Pairs a nullable column name with an asc flag; Frozen keeps these in orders.
 */
package com.zx.tidalseamodule.domin.home.club

/**
 * asc defaults to false and column to null.
 */
data class Order(
    val asc: Boolean = false,
    val column: String? = null
)
