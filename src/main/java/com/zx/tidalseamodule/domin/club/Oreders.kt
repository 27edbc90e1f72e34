/*
 * Pairs a column name with an asc flag that defaults to false.
 */
package com.zx.tidalseamodule.domin.club

data class Oreders(
    var asc: Boolean = false,
    var column: String? = ""
)
