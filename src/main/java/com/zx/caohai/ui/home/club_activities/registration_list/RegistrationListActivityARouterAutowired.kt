/*
 * Copies route extras into the activity's injected fields, reading "activityId", "type" and
 * "typeStatus" from the intent.
 */
package com.zx.caohai.ui.home.club_activities.registration_list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the @Autowired fields
class `RegistrationListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    target as RegistrationListActivity
    // Becomes null if the extras or that key are missing.
    target.activityId = target.getIntent().extras?.getString("activityId")
    // If the key or the extras bundle is missing, the field keeps its current value, so `type`
    // stays -1 and `typeStatus` stays 1.
    target.type = target.getIntent().extras?.getInt("type", target.type) ?:
        target.type
    target.typeStatus = target.getIntent().extras?.getInt("typeStatus", target.typeStatus) ?:
        target.typeStatus
  }
}
