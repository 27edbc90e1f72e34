/*
 * Holds a Record list with page counters; only hitCount lacks a default, so every caller must pass
 * it.
 */
package com.zx.tidalseamodule.domin.wechat

data class GroupMsg(
    val current: Int = -1,
    val hitCount: Boolean,
    val pages: Int = -1,
    val records: MutableList<Record> = mutableListOf(),
    val searchCount: Boolean = false,
    val size: Int = -1,
    val total: Int = -1
)
