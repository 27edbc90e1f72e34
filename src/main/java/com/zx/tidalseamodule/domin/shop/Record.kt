/*
 * Holds one shop item as an immutable data class; a Shop page lists these in its records.
 */
package com.zx.tidalseamodule.domin.shop

import com.zx.tidalseamodule.domin.shop.shopdetails.Description
import com.zx.tidalseamodule.domin.shop.shopdetails.ShopCategory
import com.zx.tidalseamodule.domin.shop.shopdetails.Spec
import com.zx.tidalseamodule.domin.shop.shopdetails.SpecOption

/**
 * Only shopCategory and specList must be passed; omitted Int fields become -1 and omitted text
 * fields "", e.g. Record(shopCategory = c, specList = s) has id and price -1. Text fields are
 * nullable, so an explicit null stays null.
 */
data class Record (
    val browse: Int=-1,
    val cateId: Int=-1,
    val descriptionList: List<Description> = ArrayList(),
    val giveIntegral: Int=-1,
    val hasPostage: Int=-1,
    val hasShow: Int=-1,
    val checkInCount: Int=-1,
    val id: Int=-1,
    val image: String?="",
    val introduction: String?="",
    val name: String?="",
    val originalPrice: Int=-1,
    val payType: Int=-1,
    val postage: Int=-1,
    val price: Int=-1,
    val remarks: String?="",
    val sales: Int=-1,
    val salesPerMonth: Int=-1,
    val shopCategory: ShopCategory,
    val sliderImage: String?="",
    val specList: List<Spec>,
    val specOptionList: List<SpecOption> = ArrayList(),
    val status: Int=-1,
    val stock: Int=-1,
    val unitName: String?="",
    val clubId: Int=-1)
