/*
 * Fills ChangeMobilePhoneCodeActivity's fields from its launch intent when ARouter injection runs.
 * It looks up the SerializationService, casts the target and copies the "phone" string extra.
 */
package com.zx.caohai.ui.mine.settings.change_mobile_phone_number

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChangeMobilePhoneCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if a different object is passed in.
        val substitute =  target as ChangeMobilePhoneCodeActivity
        // Becomes null when the intent has no "phone" extra.
        substitute.phone = substitute.intent.getStringExtra("phone")

    }
}
