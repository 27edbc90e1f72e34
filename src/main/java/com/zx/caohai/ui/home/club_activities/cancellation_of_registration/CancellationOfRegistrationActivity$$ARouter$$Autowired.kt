/*
 * Copies the "activityId" and "type" extras of the starting intent into a
 * CancellationOfRegistrationActivity when ARouter's inject is called on it; a target of any other
 * type makes the cast throw.
 */
package com.zx.caohai.ui.home.club_activities.cancellation_of_registration

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `CancellationOfRegistrationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as CancellationOfRegistrationActivity
        substitute.activityId = substitute.intent.getStringExtra("activityId")
        // The default is the field's own value, so type keeps its initial value when the extra is
        // missing.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
