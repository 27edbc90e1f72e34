/*
 * Holds a single exchange-order record as plain immutable data, covering product, payment,
 * delivery and refund details, with no behaviour of its own.
 */
package com.zx.tidalseamodule.domin.mine.exchange_order

/**
 * Every property has a default, so the class can be built with no arguments. Text fields fall back
 * to an empty string but still accept an explicit null, and number fields fall back to -1.
 */
data class Shoporder(
    val spec: String?="",
    val address: String?="",
    val cartIds: String?="",
    val createDate: String?="",
    val deliveryId: String?="",
    val deliveryName: String?="",
    val deliverySn: String?="",
    val deliveryTime: String?="",
    val deliveryType: Int=-1,
    val extendOrderId: String?="",
    val id: Int=-1,
    val name: String?="",
    val image: String?="",
    val orderId: String?="",
    val orderStatus: Int=-1,
    val payPrice: Int=-1,
    val payTime: String?="",
    val payType: Int=-1,
    val phone: String?="",
    val postage: Int=-1,
    val productId: Int=-1,
    val productName: String?="",
    val receiptTime: String?="",
    val refundPrice: Int=-1,
    val refundReason: String?="",
    val refundReasonTime: String?="",
    val refundReasonWap: String?="",
    val refundReasonWapExplain: String?="",
    val refundReasonWapImg: String?="",
    val remarks: String?="",
    val remindFlag: Int=-1,
    val status: Int=-1,
    val totalNum: Int=-1,
    val totalPrice: Int=-1,
    val userId: Int=-1
)
