/*
 * Fills EditFieldActivity's routed arguments from the Intent that launched it. clubId and id are
 * read as string extras. type is read as an int extra that keeps the field's current value, -1 by
 * default, when the extra is absent.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.edit_field

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditFieldActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = obj as EditFieldActivity
        substitute.clubId = substitute.intent.getStringExtra("clubId")
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
        substitute.id = substitute.intent.getStringExtra("id")
    }

}
