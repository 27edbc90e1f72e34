/*
 * Fills LoginActivity's @Autowired fields from its launch intent when ARouter.inject is called on
 * it; only the integer extra type is copied.
 */
package com.zx.caohai.ui.mian.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the target's class name.
class `LoginActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as LoginActivity
    // The field's current value, -1 by default, is kept when the intent has no type extra.
    substitute.type = substitute.intent.getIntExtra("type", substitute.type)
  }
}
