/*
 * Reads the "type" int extra from the launching intent into AddressManagementActivity.type when
 * ARouter injection runs, keeping the field's current value when the extra is absent.
 */
package com.zx.caohai.ui.mine.settings.address_management

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddressManagementActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddressManagementActivity
        // The field's own value is the fallback, so a launch without "type" leaves it at -1.
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type)
    }
}
