/*
 * Describes one product variant with its price, stock and sales counts; specValues uses the
 * shopdetails SpecValue type, not this package's own.
 */
package com.zx.tidalseamodule.domin.shop

data class Spec(
    val id: Int = -1,
    val image: String? = "",
    val originalPrice: Int = -1,
    val price: Int = -1,
    val productId: Int = -1,
    val productName: String? = "",
    val remarks: String? = "",
    val specString: String? = "",
    val sales: Int = -1,
    val specValues: List<com.zx.tidalseamodule.domin.shop.shopdetails.SpecValue> = ArrayList(),
    val status: Int = -1,
    val stock: Int = -1
)
