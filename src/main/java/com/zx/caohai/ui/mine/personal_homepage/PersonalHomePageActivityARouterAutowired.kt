/*
 * Reads the "userId" and "type" extras from the launching Intent into PersonalHomePageActivity. A
 * missing "type" keeps the current value (-1), while a missing "userId" becomes null.
 */
package com.zx.caohai.ui.mine.personal_homepage

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 从 Intent 中读取 userId 与 type，注入到 PersonalHomePageActivity。
 */
class `PersonalHomePageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PersonalHomePageActivity
        substitute.userId = substitute.getIntent().getStringExtra("userId")
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type)

    }
}
