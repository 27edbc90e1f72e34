/*
 * Holds one page of results: records are its items; current, size, pages and total locate and
 * count it.
 */
package com.zx.tidalseamodule.domin.shop

/**
 * Every field has a default, so Shop() is an empty page.
 */
data class Shop (
    val current: Int = -1,   //当前第几页
    val hitCount: Boolean = false,   //非空
    val optimizeCountSql: Boolean = false,  //非空
    val orders: List<Order> = ArrayList(),
    val pages: Int = -1,  //总页数
    val records: List<Record> = ArrayList(),
    val searchCount: Boolean = false,  //非空
    val size: Int = -1,    //每页大小
    val total: Int = -1  //总条数
)
