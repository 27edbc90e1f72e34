/*
 * Pairs an option name with the list of values offered under it.
 */
package com.zx.tidalseamodule.domin.shop.shopdetails

data class SpecOption(
    val name: String? = "",
    val values: List<String> = mutableListOf()
)
