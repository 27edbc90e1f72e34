/*
 * Groups six nullable string fields into one immutable data class, each defaulting to an empty
 * string when omitted.
 */
package com.zx.tidalseamodule.domin.home.club_activity

data class WXpayBean(
        val appid: String? ="",
        val noncestr: String? ="",
        val partnerid: String? ="",
        val prepayid: String? ="",
        val sign: String? ="",
        val timestamp: String?=""
)
