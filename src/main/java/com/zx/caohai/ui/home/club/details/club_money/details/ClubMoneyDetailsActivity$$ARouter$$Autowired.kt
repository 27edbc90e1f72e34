/*
 * Copies launch extras into ClubMoneyDetailsActivity when ARouter.inject is called on it. clubId
 * is read from the "clubId" string extra and is null if that extra is missing. type is read from
 * the "type" int extra, falling back to the field's current value.
 */
package com.zx.caohai.ui.home.club.details.club_money.details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `ClubMoneyDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other object.
        val substitute = `object` as ClubMoneyDetailsActivity
        substitute.clubId = substitute.intent.getStringExtra("clubId")
        // Passing substitute.type as the default keeps -1 when the intent has no "type" extra.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
