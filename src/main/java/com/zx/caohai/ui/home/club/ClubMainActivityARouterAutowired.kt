/*
 * Sets ClubMainActivity.lastIndex from the launching intent's "lastIndex" int extra and keeps the
 * field's current value when the extra is absent.
 */
package com.zx.caohai.ui.home.club

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ClubMainActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException for any other target.
    val substitute = target as ClubMainActivity
    substitute.lastIndex = substitute.intent.getIntExtra("lastIndex", substitute.lastIndex)
  }
}
