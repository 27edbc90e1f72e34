/*
 * Copies the clubId and clubName string extras from a MemberListActivity's launching intent into
 * its fields when ARouter injects it; any other target type fails the cast.
 */
package com.zx.caohai.ui.home.club.details.member_list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MemberListActivity$$ARouter$$Autowired` :ISyringe
{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService=
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: MemberListActivity = target as MemberListActivity
        // A missing extra leaves the field null.
        substitute.clubId = substitute.intent.getStringExtra("clubId")
        substitute.clubName = substitute.intent.getStringExtra("clubName")
    }

}
