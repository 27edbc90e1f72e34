/*
 * Copies the launch extras from WeChatActivity's intent into that activity's fields when inject is
 * called with it. Each Int field is passed as its own default, so it keeps its current value when
 * the extra is absent. The String fields take getStringExtra's result directly and become null
 * when missing.
 */
package com.zx.chatmodule.wechat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WeChatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a WeChatActivity, otherwise the cast throws a ClassCastException.
        val substitute = target as WeChatActivity
        substitute.id = substitute.intent.getIntExtra("id", substitute.id)
        substitute.sharetype = substitute.intent.getIntExtra("sharetype", substitute.sharetype)
        substitute.eventId = substitute.intent.getIntExtra("eventId", substitute.eventId)
        substitute.clubName = substitute.intent.getStringExtra("clubName")
        substitute.title = substitute.intent.getStringExtra("title")
        substitute.clubLogo = substitute.intent.getStringExtra("clubLogo")
        substitute.img = substitute.intent.getStringExtra("img")
        substitute.quoteName = substitute.intent.getStringExtra("quoteName")
        substitute.content = substitute.intent.getStringExtra("content")
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
        substitute.typeStatic = substitute.intent.getIntExtra("typeStatic", substitute.typeStatic)
    }
}
