/*
 * Holds available and frozen amounts as mutable BigDecimal values, both starting at zero.
 */
package com.zx.tidalseamodule.domin.home.club_activity

import java.math.BigDecimal

data class Balance(
    var balance: BigDecimal = BigDecimal(0.0), // 可用余额
    var balanceFrozen: BigDecimal = BigDecimal(0.0), // 冻结金额
)
