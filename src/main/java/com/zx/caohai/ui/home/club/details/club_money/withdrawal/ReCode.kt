/*
 * Holds eight string fields of a result record; each is nullable and starts empty, so a
 * no-argument instance can be built.
 */
package com.zx.caohai.ui.home.club.details.club_money.withdrawal

data class ReCode(
        var success: String? = "",
        var result_code: String? = "",
        var app_id: String? = "",
        var auth_code: String? = "",
        var scope: String? = "",
        var alipay_open_id: String? = "",
        var user_id: String? = "",
        var target_id: String? = ""
)
