/*
 * Copies the clubId and type extras from a RechargeActivity's launch intent into its public fields
 * whenever ARouter injects into it.
 */
package com.zx.caohai.ui.home.club.details.club_money.recharge

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RechargeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a RechargeActivity makes this cast throw.
        val substitute: RechargeActivity = target as RechargeActivity
        substitute.clubId = substitute.getIntent().getStringExtra("clubId")
        // If the extra is absent, type keeps its current value of -1, while a missing clubId
        // becomes null rather than "".
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type)
    }
}
