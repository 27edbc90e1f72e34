/*
 * One sort entry: a column name and whether sorting is ascending.
 */
package com.zx.tidalseamodule.domin.mine.news

data class Order(
    val asc: Boolean = false,
    val column: String? = ""
)
