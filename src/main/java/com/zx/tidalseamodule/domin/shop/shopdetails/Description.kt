package com.zx.tidalseamodule.domin.shop.shopdetails

/**
 * 商品详情
 */
data class Description(
    val content: String? = "",
    val type: Int = -1
)
