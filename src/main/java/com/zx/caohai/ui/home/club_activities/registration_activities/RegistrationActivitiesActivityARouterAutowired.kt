/*
 * Copies the "chargeType", "id" and "amount" intent extras into the activity's fields when
 * ARouter.inject runs; chargeType keeps its current value if its extra is missing, while id and
 * amount take whatever getStringExtra returns, null included.
 */
package com.zx.caohai.ui.home.club_activities.registration_activities

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RegistrationActivitiesActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as RegistrationActivitiesActivity
        // chargeType
        val chargeType = substitute.intent.getIntExtra("chargeType", substitute.chargeType)
        substitute.chargeType = chargeType
        val id = substitute.intent.getStringExtra("id")
        substitute.id = id
        val amount = substitute.intent.getStringExtra("amount")
        substitute.amount = amount
    }
}
