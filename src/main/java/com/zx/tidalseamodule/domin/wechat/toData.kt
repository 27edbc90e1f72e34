/*
 * Pairs a replaceable CreateUser payload with message id, time, identity and type.
 */
package com.zx.tidalseamodule.domin.wechat

data class toData(
    val id: Long = -1,
    var data: CreateUser = CreateUser(),
    val dateTime: Long = -1,
    val identity: Int = -1,
    val msgType: String? = null,
)
