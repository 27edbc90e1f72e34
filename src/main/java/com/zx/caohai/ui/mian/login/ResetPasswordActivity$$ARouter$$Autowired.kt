/*
 * Copies the username and code intent extras into a ResetPasswordActivity when ARouter injects it.
 */
package com.zx.caohai.ui.mian.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to fill the activity's fields
class `ResetPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a ResetPasswordActivity or the cast throws. An absent extra sets the
        // field to null, replacing its empty default.
        val substitute = target as ResetPasswordActivity
        substitute.username = substitute.getIntent().getStringExtra("username")
        substitute.code = substitute.getIntent().getStringExtra("code")
    }
}
