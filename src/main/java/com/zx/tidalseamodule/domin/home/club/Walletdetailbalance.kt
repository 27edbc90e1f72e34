/*
 * Groups expense and income totals with Walletdetail entries; the list defaults to empty.
 */
package com.zx.tidalseamodule.domin.home.club

data class Walletdetailbalance(
    val expenses: String?="", // 总支出
    val income: String?="", // 总收入
    val list: List<Walletdetail> = ArrayList()
)
