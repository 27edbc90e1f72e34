/*
 * Holds one exchange order record as an immutable value whose every property has a default, so an
 * instance can be built with no arguments or with only the fields at hand.
 */
package com.zx.tidalseamodule.domin.mine.exchange_order

/**
 * Text fields are nullable but default to an empty string, so one reads as null only when null is
 * passed in explicitly; integer fields default to -1, which keeps an unset price, count or status
 * distinct from a real zero. As a data class, its equality, hashing and copy cover every
 * constructor property.
 */
data class Record(
    val address: String? = "",
    val createDate: String? = "",
    val cartIds: String? = "",
    val deliveryId: String? = "",
    val deliveryName: String? = "",
    val deliverySn: String? = "",
    val deliveryTime: String? = "",
    val deliveryType: Int = -1,
    val extendOrderId: String? = "",
    val id: Int = -1,
    val image: String? = "",
    val name: String? = "",
    val orderId: String? = "",
    val orderStatus: Int = -1,
    val payPrice: Int = -1,
    val payTime: String? = "",
    val payType: Int = -1,
    val phone: String? = "",
    val postage: Int = -1,
    val price: Int = -1,
    val productId: Int = -1,
    val productName: String? = "",
    val receiptTime: String? = "",
    val refundPrice: Int = -1,
    val refundReason: String? = "",
    val refundReasonTime: String? = "",
    val refundReasonWap: String? = "",
    val refundReasonWapExplain: String? = "",
    val refundReasonWapImg: String? = "",
    val remarks: String? = "",
    val remindFlag: Int = -1,
    val spec: String? = "",
    val status: Int = -1,
    val totalNum: Int = -1,
    val totalPrice: Int = -1,
    val userId: Int = -1
)
