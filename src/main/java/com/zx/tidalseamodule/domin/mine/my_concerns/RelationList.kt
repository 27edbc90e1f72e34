/*
 * Holds one page of Record entries with its paging counters and sort orders, having the same
 * fields as Shoporderpage.
 */
package com.zx.tidalseamodule.domin.mine.my_concerns

/**
 * Defaults of -1, false and empty lists let an instance be built without arguments.
 */
data class RelationList(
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
