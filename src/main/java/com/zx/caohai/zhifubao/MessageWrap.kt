/*
 * Data holder for an id, a number and an optional code, all with defaults.
 */
package com.zx.caohai.zhifubao

data class MessageWrap(val id: Int = -1, val number: Int = -1, val code: String? = "")
