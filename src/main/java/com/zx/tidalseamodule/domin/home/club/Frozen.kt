/*
 * Holds one page of Record entries with its Order list, the counters current, pages, size and
 * total, and three Boolean flags.
 */
package com.zx.tidalseamodule.domin.home.club

/**
 * Every Int defaults to -1, every Boolean to false and each list to an empty mutable list.
 */
data class Frozen(
    val current: Int =-1,
    val hitCount: Boolean = false,
    val optimizeCountSql: Boolean = false,
    val orders: MutableList<Order> = mutableListOf(),
    val pages: Int =-1,
    val records: MutableList<Record> = mutableListOf(),
    val searchCount: Boolean = false,
    val size: Int =-1,
    val total: Int =-1
)
