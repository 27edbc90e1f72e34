// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service.
// A plain stand-in: every payment ends unpaid, answered as the SDK answers a payment the user
// left ("6001"). Only tests may set answerPaidForTests to have it answer paid ("9000"); nothing
// in the app sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Set only by tests: payments (and AuthTask's sign-ins) then succeed. */
    public static volatile boolean answerPaidForTests = false;

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's call, so it must run off the main thread; answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
