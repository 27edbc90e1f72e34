/*
 * Copies the page, userId and type extras from the launching intent into a MyConcernsActivity's
 * fields, and keeps each field's current value when its extra is absent. The activity triggers
 * this through ARouter's inject at the start of init.
 */
package com.zx.caohai.ui.mine.my_concerns

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyConcernsActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    // Casting to MyConcernsActivity means this injector only accepts that activity.
    val target = `object` as MyConcernsActivity

    target.page = target.intent.getIntExtra("page", target.page)

    target.userId = target.intent.getIntExtra("userId", target.userId)

    target.type = target.intent.getIntExtra("type", target.type)

  }
}
