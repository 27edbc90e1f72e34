/*
 * Copies intent extras into a FanSActivity when ARouter injects it. The int extras userId,
 * queryType and type overwrite the matching fields, and a missing extra keeps the field's current
 * value as its default.
 */
package com.zx.caohai.ui.mine.personal_homepage.fans

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FanSActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: com.alibaba.android.arouter.facade.service.SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService::class.java)
        // The target must be a FanSActivity; any other type fails this cast.
        val substitute = target as FanSActivity
        substitute.userId = substitute.getIntent().getIntExtra("userId", substitute.userId)
        substitute.queryType = substitute.getIntent().getIntExtra("queryType", substitute.queryType)
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type)
    }
}
