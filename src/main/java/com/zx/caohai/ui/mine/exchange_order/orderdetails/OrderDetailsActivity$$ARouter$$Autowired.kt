package com.zx.caohai.ui.mine.exchange_order.orderdetails

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Fills id from the "id" extra, a String; a missing extra keeps the current value.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrderDetailsActivity
        substitute.id = substitute.getIntent().getStringExtra("id") ?: substitute.id
    }
}
