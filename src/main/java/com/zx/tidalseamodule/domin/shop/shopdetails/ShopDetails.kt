/*
 * Holds the details of a single shop item in one record whose every property has a default, so it
 * can be built with no arguments. Integer fields default to -1, strings to empty, money to zero
 * and lists to new empty mutable lists.
 */
package com.zx.tidalseamodule.domin.shop.shopdetails

import java.math.BigDecimal

/**
 * As a data class, equals, hashCode and copy cover every constructor property. Copy is shallow, so
 * a copy shares its mutable lists and ShopCategory with the original.
 */
data class ShopDetails(
    val browse: Int = -1,
    val cateId: Int = -1,
    val cateName: String? = "",
    val checkInCount: Int = -1,
    val descriptionList: MutableList<Description> = mutableListOf(),
    val giveIntegral: Int = -1,
    val hasBest: Int = -1,
    val hasPostage: Int = -1,
    val hasShow: Int = -1,
    val id: Int = -1,
    val image: String? = "",
    val introduction: String? = "",
    val maxExchangeNum: Int = -1,
    val name: String? = "",
    val originalPrice: Int = -1,
    val payType: Int = -1,
    val postage: BigDecimal = BigDecimal(0),
    val price: BigDecimal = BigDecimal(0),
    val remarks: String? = "",
    val richText: String? = "",
    val sales: Int = -1,
    val salesPerMonth: Int = -1,
    val shopCategory: com.zx.tidalseamodule.domin.shop.ShopCategory = com.zx.tidalseamodule.domin.shop.ShopCategory(),
    val sliderImage: String? = "",
    val specList: MutableList<com.zx.tidalseamodule.domin.shop.Spec> = mutableListOf(),
    val specOptionList: MutableList<com.zx.tidalseamodule.domin.shop.SpecOption> = mutableListOf(),
    val status: Int = -1,
    val stock: Int = -1,
    val unitName: String? = "",
    val userId: Int = -1
)
