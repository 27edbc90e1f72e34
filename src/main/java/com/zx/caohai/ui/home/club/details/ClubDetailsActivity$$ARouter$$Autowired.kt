/*
 * Copies the "clubId" extra of the starting intent into a ClubDetailsActivity when that activity
 * is passed to ARouter's inject; any other target type makes the cast throw.
 */
package com.zx.caohai.ui.home.club.details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ClubDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target fails this cast too, since the Kotlin cast to a non-null type rejects
        // null.
        val substitute = target as ClubDetailsActivity
        // clubId stays null when the starting intent has no "clubId" extra.
        substitute.clubId = substitute.intent.getStringExtra("clubId")
    }
}
