/*
 * Copies the routed extras "id" and "type" into the matching fields of MyCircleActivity when
 * ARouter injection runs.
 */
package com.zx.caohai.ui.home.club.details.my_circle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyCircleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target makes the next line throw.
        val substitute = target as MyCircleActivity?
        substitute!!.id = substitute.intent.getStringExtra("id")
        // A missing "type" extra leaves the field at its current value, -1 unless already set.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
