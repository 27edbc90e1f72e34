/*
 * Holds one page of Record entries with its Order sort entries and paging counters.
 */
package com.zx.tidalseamodule.domin.mine.news

data class Messagepage(
    val current: Int = -1,
    val hitCount: Boolean = false,
    val optimizeCountSql: Boolean = false,
    val orders: List<Order> = arrayListOf(),
    val pages: Int = -1,
    val records: List<Record> = arrayListOf(),
    val searchCount: Boolean = false,
    val size: Int = -1,
    val total: Int = -1
)
