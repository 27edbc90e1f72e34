/*
 * Copies the "activityId" extra of the starting intent into an EventDetailsActivity when ARouter's
 * inject is called on it.
 */
package com.zx.caohai.ui.home.club_activities.event_details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `EventDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type makes this cast throw; a missing extra leaves activityId
        // null.
        val substitute = `object` as EventDetailsActivity
        substitute.activityId = substitute.intent.getStringExtra("activityId")
    }
}
