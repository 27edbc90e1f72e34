package com.zx.tidalseamodule.domin.club

/**
 * The lists are never null.
 */
data class ClubData(
    var current: Int = -1,
    var hitCount: Boolean = false,
    var optimizeCountSql: Boolean = false,
    var orders: MutableList<Oreders> = mutableListOf(),
    var pages: Int = -1,
    var records: MutableList<Record> = mutableListOf(),
    var searchCount: Boolean = false,
    var size: Int = -1,
    var total: Int = -1
)
