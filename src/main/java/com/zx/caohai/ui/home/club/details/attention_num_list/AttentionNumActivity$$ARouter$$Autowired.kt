/*
 * Copies the launch intent's clubId string extra into an AttentionNumActivity when ARouter injects
 * it, so the activity can request that club's list.
 */
package com.zx.caohai.ui.home.club.details.attention_num_list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `AttentionNumActivity$$ARouter$$Autowired` : ISyringe {
  private  var serializationService: SerializationService? = null

  override public fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if target is not an AttentionNumActivity, including null.
    val substitute = target as AttentionNumActivity
    // getStringExtra returns null when the extra is missing, so clubId may stay null.
    substitute.clubId = substitute.intent.getStringExtra("clubId")
  }
}
