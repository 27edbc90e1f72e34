/*
 * Copies the integer intent extra "id" into ShopDetailsActivity.shopId when ARouter injects the
 * activity, and keeps the field's current value when the extra is missing.
 */
package com.zx.caohai.ui.shop

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the class name of the target plus "$$ARouter$$Autowired"
class `ShopDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as ShopDetailsActivity
        // With no "id" extra, getIntExtra returns the default passed in, so shopId stays at its
        // initial -1.
        substitute.shopId = substitute.getIntent().getIntExtra("id", substitute.shopId)
    }
}
