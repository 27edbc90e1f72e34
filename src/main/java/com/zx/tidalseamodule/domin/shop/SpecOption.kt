/*
 * Pairs a spec name with its list of values, typed as Any.
 */
package com.zx.tidalseamodule.domin.shop

data class SpecOption(
    val name: String? = "",
    val values: List<Any> = ArrayList()
)
