/*
 * Describes one sort key: a column and whether it sorts ascending.
 */
package com.zx.tidalseamodule.domin.mine.my_concerns

/**
 * column is nullable, so readers must handle null as well as "".
 */
data class Order(
    val asc: Boolean = false,
    val column: String? = ""
)
