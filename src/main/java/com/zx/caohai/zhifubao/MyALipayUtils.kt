/*
 * Starts an Alipay payment on a new thread, because PayTask.payV2 blocks until the user finishes,
 * and reports the outcome as a sticky event. Instances come only from ALiPayBuilder.
 */
package com.zx.caohai.zhifubao

import android.app.Activity
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import org.greenrobot.eventbus.EventBus

/**
 * 支付宝支付：支付在子线程中进行，结果以粘性 MessageWrap 发出，3 支付成功，4 支付失败
 */
class MyALipayUtils private constructor() {

    fun toALiPay(activity: Activity?, orderInfo: String) {
        Thread {
            val payResult = AliPayResult(PayTask(activity).payV2(orderInfo, true), true)
            // resultStatus 为 9000 才代表支付成功
            val number = if (TextUtils.equals(payResult.resultStatus, "9000")) 3 else 4
            // Posted from the worker thread. Each subscriber's thread mode decides where it runs.
            EventBus.getDefault().postSticky(MessageWrap(number = number))
        }.start()
    }

    class ALiPayBuilder {
        fun build(): MyALipayUtils = MyALipayUtils()
    }
}
