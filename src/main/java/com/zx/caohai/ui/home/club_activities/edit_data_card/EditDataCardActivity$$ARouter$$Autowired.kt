/*
 * Copies the extras of the starting intent into the matching fields of an EditDataCardActivity
 * when ARouter's inject is called on it; the target must be that activity, or the cast throws.
 */
package com.zx.caohai.ui.home.club_activities.edit_data_card

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `EditDataCardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as EditDataCardActivity
        // Each int extra defaults to the field's current value, so defaultFlag, gender, type and
        // id keep their initial values when absent, while missing name or phone become null.
        substitute.defaultFlag = substitute.intent.getIntExtra("defaultFlag", substitute.defaultFlag)
        substitute.gender = substitute.intent.getIntExtra("gender", substitute.gender)
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
        substitute.name = substitute.intent.getStringExtra("name")
        substitute.phone = substitute.intent.getStringExtra("phone")
        substitute.id = substitute.intent.getIntExtra("id", substitute.id)
    }
}
