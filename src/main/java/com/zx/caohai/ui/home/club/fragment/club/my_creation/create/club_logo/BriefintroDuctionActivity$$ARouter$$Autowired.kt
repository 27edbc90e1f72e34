/*
 * Reads the "type" int extra of the launching intent into BriefintroDuctionActivity.type when
 * ARouter injects that activity.
 */
package com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BriefintroDuctionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BriefintroDuctionActivity

        // The field's own value is the fallback, so a missing extra leaves type at -1.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
