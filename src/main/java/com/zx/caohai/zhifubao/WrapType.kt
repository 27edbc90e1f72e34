/*
 * Data holder for a number and an optional code, both with default values.
 */
package com.zx.caohai.zhifubao

data class WrapType(val number: Int = -1, val code: String? = "")
