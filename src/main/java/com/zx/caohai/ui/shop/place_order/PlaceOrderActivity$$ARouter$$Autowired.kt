/*
 * ARouter injector for PlaceOrderActivity. inject reads each route extra under its field's name
 * and stores it on the activity.
 */
package com.zx.caohai.ui.shop.place_order

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PlaceOrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Copies the route extras into the activity's fields; a missing extra keeps the field's
     * current value.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // target must be a PlaceOrderActivity. Any other object throws ClassCastException.
        val substitute = target as PlaceOrderActivity
        substitute.sliderImage = substitute.getIntent().getStringExtra("sliderImage") ?: substitute.sliderImage
        substitute.shopname = substitute.getIntent().getStringExtra("shopname") ?: substitute.shopname
        substitute.specString = substitute.getIntent().getStringExtra("specString") ?: substitute.specString
        substitute.price = substitute.getIntent().getStringExtra("price") ?: substitute.price
        // Int and Double extras use the field's current value as the default, so they behave like
        // the String extras when absent.
        substitute.specListid = substitute.getIntent().getIntExtra("specListid", substitute.specListid)
        substitute.payType = substitute.getIntent().getIntExtra("payType", substitute.payType)
        // postage must be put as a Double. An extra of another type is not returned, and the field
        // keeps its value.
        substitute.postage = substitute.getIntent().getDoubleExtra("postage", substitute.postage)
    }
}
