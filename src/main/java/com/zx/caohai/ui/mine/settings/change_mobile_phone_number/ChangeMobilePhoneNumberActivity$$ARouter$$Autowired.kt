/*
 * Fills ChangeMobilePhoneNumberActivity's fields from its launch intent when ARouter injection
 * runs. It fetches the SerializationService, casts the target and reads the integer "type" extra.
 */
package com.zx.caohai.ui.mine.settings.change_mobile_phone_number

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChangeMobilePhoneNumberActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute =  target as ChangeMobilePhoneNumberActivity
        // Passing the field's current value as the default leaves it at -1 when the intent has no
        // "type" extra.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)

    }
}
