/*
 * Copies PublishingCircleActivity's clubId and sourceId out of the activity's launch intent when
 * ARouter injects it, after first looking up a SerializationService through ARouter.
 */
package com.zx.caohai.ui.home.club.details.publishing_circle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PublishingCircleActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PublishingCircleActivity
    // A missing "clubId" extra leaves the field at its current value, which starts at -1.
    substitute.clubId = substitute.intent.getIntExtra("clubId", substitute.clubId)
    substitute.sourceId = substitute.intent.getStringExtra("sourceId")
  }
}
