// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service.
// A plain stand-in: every payment ends unpaid, answered as the SDK answers a payment the user
// left ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's call, so it must run off the main thread; answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
