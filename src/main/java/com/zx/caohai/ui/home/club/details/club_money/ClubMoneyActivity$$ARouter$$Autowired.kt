/*
 * When ARouter injects a ClubMoneyActivity, copies the clubId string and type int extras from its
 * launch intent into it. These decide which balance the screen loads.
 */
package com.zx.caohai.ui.home.club.details.club_money

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ClubMoneyActivity$$ARouter$$Autowired` : ISyringe {
  private  var serializationService: SerializationService? = null

  override public fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws if target is not a ClubMoneyActivity, including null.
    val substitute = target as ClubMoneyActivity
    substitute.clubId = substitute.intent.getStringExtra("clubId")
    // If the extra is missing, the activity's current type (-1) is kept as the default.
    substitute.type = substitute.intent.getIntExtra("type", substitute.type)
  }
}
