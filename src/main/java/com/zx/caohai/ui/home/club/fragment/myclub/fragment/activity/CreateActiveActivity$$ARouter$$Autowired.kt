/*
 * Copies the "clubId", "activityId", "typeStatus" and "editingtype" extras of the starting intent
 * into a CreateActiveActivity when its init calls ARouter's inject. Missing string extras become
 * null, and missing int extras keep the activity's initial -1.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `CreateActiveActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * The target must be a CreateActiveActivity, or this cast throws.
     */
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as CreateActiveActivity
        substitute.clubId = substitute.intent.getStringExtra("clubId")
        substitute.activityId = substitute.intent.getStringExtra("activityId")
        // The field's current value is the default, so typeStatus and editingtype stay -1 without
        // extras.
        substitute.typeStatus = substitute.intent.getIntExtra("typeStatus", substitute.typeStatus)
        substitute.editingtype = substitute.intent.getIntExtra("editingtype", substitute.editingtype)
    }
}
