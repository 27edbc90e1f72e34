/*
 * Pairs a message count with a type code; either defaults to -1 when unset.
 */
package com.zx.tidalseamodule.domin.mine.news

data class MessageCount(
    val num: Int = -1,
    val type: Int = -1
)
