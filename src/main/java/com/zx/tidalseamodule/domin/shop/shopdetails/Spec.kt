/*
 * Holds one product variant with its price, stock, sales and the spec values that describe it.
 */
package com.zx.tidalseamodule.domin.shop.shopdetails

import java.math.BigDecimal

/**
 * Integer fields default to -1. specValues holds the shop package's SpecValue, not the SpecValue
 * declared in this package.
 */
data class Spec(
    val id: Int=-1,
    val image: String?="",
    val originalPrice: Int=-1,
    val price: BigDecimal=BigDecimal(0.0),
    val productId: Int=-1,
    val productName: String?="",
    val remarks: String?="",
    val sales: Int=-1,
    val specString: String?="",
    val specValues: List<com.zx.tidalseamodule.domin.shop.SpecValue> = mutableListOf(),
    val status: Int=-1,
    val stock: Int=-1
)
