/*
 * Pairs a column name with an ascending flag; Order() defaults to non-ascending with an empty
 * column.
 */
package com.zx.tidalseamodule.domin.official_events

data class Order(
    val asc: Boolean = false,
    val column: String? = ""
)
