/*
 * Copies the "balanceFrozen" and "clubId" string extras into FrozenActivity when ARouter.inject
 * runs on it. A missing extra sets the field to null, replacing its "" default.
 */
package com.zx.caohai.ui.home.club.details.club_money.frozen

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `FrozenActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if called with any other object.
        val substitute = `object` as FrozenActivity
        substitute.balanceFrozen = substitute.intent.getStringExtra("balanceFrozen")
        substitute.clubId = substitute.intent.getStringExtra("clubId")
    }
}
