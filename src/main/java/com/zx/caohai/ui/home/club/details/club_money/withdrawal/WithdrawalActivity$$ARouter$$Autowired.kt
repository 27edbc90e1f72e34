/*
 * Sets the balance_money field of a WithdrawalActivity from the launching intent's "balance_money"
 * string extra when ARouter injects it; a missing extra yields null, and a non-WithdrawalActivity
 * argument fails the cast.
 */
package com.zx.caohai.ui.home.club.details.club_money.withdrawal

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WithdrawalActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as WithdrawalActivity
        substitute.balance_money = substitute.intent.getStringExtra("balance_money")
    }
}
