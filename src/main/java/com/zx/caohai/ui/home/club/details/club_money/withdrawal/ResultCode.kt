/*
 * Pairs status and memo strings with a non-null nested ReCode.
 */
package com.zx.caohai.ui.home.club.details.club_money.withdrawal

data class ResultCode(
        var resultStatus: String? = "",
        var memo: String? = "",
        var result: ReCode = ReCode()
)
