/*
 * Copies the "name", "type", "uri" and "clubId" extras of the starting intent into a
 * WebViewActivity when ARouter's inject is called on it. Missing string extras become null, and
 * type keeps its current value.
 */
package com.zx.caohai.ui.mian

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to fill the activity's fields
class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type makes this cast throw.
        val substitute = target as WebViewActivity
        substitute.name = substitute.getIntent().getStringExtra("name")
        // Defaulting to the field's current value keeps its initial value when the extra is
        // absent.
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type)
        substitute.uri = substitute.getIntent().getStringExtra("uri")
        substitute.clubId = substitute.getIntent().getStringExtra("clubId")
    }
}
