/*
 * Pairs nullable text content with an integer type; defaults are empty text and -1.
 */
package com.zx.tidalseamodule.domin.shop

data class Description(
    val content: String? = "",
    val type: Int = -1
)
