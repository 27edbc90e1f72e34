/*
 * Copies the launching intent's extras into a ClubSetupActivity when ARouter injects it. It also
 * looks up ARouter's serialization service and keeps it in a private field.
 */
package com.zx.caohai.ui.home.club.details.club_setup

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ClubSetupActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ClubSetupActivity
        substitute.clubId = substitute.getIntent().getStringExtra("clubId")
        // A missing extra keeps the field's current value, which is -1 as declared, so the
        // activity can tell that no status arrived.
        substitute.publicStatus = substitute.getIntent().getIntExtra("publicStatus", substitute.publicStatus)
        substitute.circleStatus = substitute.getIntent().getIntExtra("circleStatus", substitute.circleStatus)
    }

}
