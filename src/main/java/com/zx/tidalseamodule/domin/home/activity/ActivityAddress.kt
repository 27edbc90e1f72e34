/*
 * Holds a page of results as immutable values: current, pages, size and total, plus Order and
 * Record lists.
 */
package com.zx.tidalseamodule.domin.home.activity

/**
 * Lists default to empty and are non-null.
 */
data class ActivityAddress(
    val current: Int = -1 ,
    val hitCount: Boolean = false,
    val optimizeCountSql: Boolean = false,
    val orders: List<Order> = ArrayList(),
    val pages: Int  = -1,
    val records: List<Record> = ArrayList(),
    val searchCount: Boolean = false,
    val size: Int = -1,
    val total: Int  = -1
)
