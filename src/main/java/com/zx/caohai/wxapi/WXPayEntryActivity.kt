/*
 * Receives WeChat Pay callbacks. The incoming intent goes to the WeChat API, which calls onResp. A
 * pay response becomes a MessageWrap event, and then the activity finishes.
 */
package com.zx.caohai.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.tidalseamodule.api.Constant
import org.greenrobot.eventbus.EventBus

/**
 * 微信支付回调：结果以粘性 MessageWrap 发出，1 支付成功，2 支付失败
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest callback when the activity is reused.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Sticky, so a screen that subscribes after this post still gets the result. Any
            // errCode other than ERR_OK, a user cancel included, becomes 2.
            EventBus.getDefault().postSticky(MessageWrap(number = if (resp.errCode == BaseResp.ErrCode.ERR_OK) 1 else 2))
        }
        // Finishes on every response, pay or not.
        finish()
    }
}
