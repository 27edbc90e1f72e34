/*
 * Copies the "clubId" string extra of the launching Intent into ActivityVenueActivity.clubId when
 * ARouter's inject is called on that activity. If the extra is absent, clubId is left null.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActivityVenueActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val target = `object` as ActivityVenueActivity
    target.clubId= target.intent.getStringExtra("clubId")
  }
}
