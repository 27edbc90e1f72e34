/*
 * Copies the clubId and type extras from a TransactionDetailsActivity's launch intent into its
 * fields when ARouter injects into it; RechargeActivity supplies both under these same keys.
 */
package com.zx.caohai.ui.home.club.details.club_money.transaction_details

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TransactionDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: TransactionDetailsActivity = target as TransactionDetailsActivity
        substitute.clubId = substitute.getIntent().getStringExtra("clubId")
        // A missing type extra leaves -1, under which this screen's refresh and picker send no
        // request.
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type)
    }
}
