/*
 * Receives WeChat callbacks. onCreate and onNewIntent pass the incoming intent to the WeChat API,
 * which calls onResp. onResp turns the response into an EventBus event chosen by
 * Constant.WXSTATIC, then finishes. The activity shows no screen of its own.
 */
package com.zx.caohai.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.caohai.zhifubao.WrapType
import com.zx.tidalseamodule.api.Constant
import org.greenrobot.eventbus.EventBus

/**
 * 微信登录与分享回调: 授权成功时, Constant.WXSTATIC 为 1 (登录) 发 MessageWrap(number 0, code),
 * 为 3 (提现绑定) 发 WrapType(0, code); WXSTATIC 为 2 时分享的结果发 MessageWrap(number 5,
 * id 为微信的 errCode)
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest callback when the activity is reused.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                // A failed or cancelled authorization posts no event.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    val code = (resp as SendAuth.Resp).code
                    // Any other WXSTATIC value, such as 2 during a share, drops the auth code.
                    when (Constant.WXSTATIC) {
                        1 -> EventBus.getDefault().post(MessageWrap(number = 0, code = code))
                        3 -> EventBus.getDefault().post(WrapType(0, code))
                    }
                }
            }
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                // The share result is posted whatever errCode is, so the receiver must check id
                // against ERR_OK (0).
                if (Constant.WXSTATIC == 2) {
                    EventBus.getDefault().post(MessageWrap(id = resp.errCode, number = 5))
                }
            }
        }
        // Finishes after every response, including types matched by no branch.
        finish()
    }
}
