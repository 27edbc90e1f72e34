/*
 * Holds one page of records with its paging counts and sort orders; unset numbers default to -1.
 */
package com.zx.tidalseamodule.domin.official_events

data class SelectPageByfficial(
    val current: Int = -1,
    val hitCount: Boolean = false,
    val optimizeCountSql: Boolean = false,
    val orders: List<Order> = ArrayList(),
    val pages: Int = -1,
    val records: List<Record> = ArrayList(),
    val searchCount: Boolean = false,
    val size: Int = -1,
    val total: Int = -1
)
