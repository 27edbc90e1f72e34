/*
 * Fills ViewActivityStatusActivity.clubId from the intent extra of the same name. ARouter runs it
 * when the activity calls inject at the start of init.
 */
package com.zx.caohai.ui.home.club.details.view_activity_status

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the "clubId" intent extra into the activity when ARouter injects it
class `ViewActivityStatusActivity$$ARouter$$Autowired` : ISyringe{
    private var serializationService : SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as ViewActivityStatusActivity
        // getStringExtra gives null when the extra is absent, so clubId stays null then.
        substitute.clubId  = substitute.intent.getStringExtra("clubId")
    }
}
