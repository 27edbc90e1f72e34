/*
 * Fills ManagementcCircleActivity's clubId from the launching intent's "clubId" string extra when
 * ARouter injects the activity. It also looks up the serialization service and keeps it in a
 * private field.
 */
package com.zx.caohai.ui.home.club.details.managementc_circle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ManagementcCircleActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ManagementcCircleActivity
        substitute.clubId = substitute.getIntent().getStringExtra("clubId")
    }

}
