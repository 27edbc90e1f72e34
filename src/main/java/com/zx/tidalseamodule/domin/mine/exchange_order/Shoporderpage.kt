/*
 * Holds one page of a paged result: its position, page count, size and total, plus the sort orders
 * and records.
 */
package com.zx.tidalseamodule.domin.mine.exchange_order

/**
 * Built with no arguments, every number is -1, every flag false and each list empty.
 */
data class Shoporderpage(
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
