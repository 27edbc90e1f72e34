/*
 * Copies the "id" and "type" extras of the starting intent into a CreateAClubActivity when its
 * init calls ARouter's inject; type 1 then switches that screen to editing the club with this id.
 */
package com.zx.caohai.ui.home.club.fragment.club.my_creation.create

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CreateAClubActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CreateAClubActivity
        // id stays null and type keeps -1 when the extras are missing (a new club).
        substitute.id = substitute.intent.getStringExtra("id")
        // The default is the field's own value, so the activity's initial value survives a missing
        // extra.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
