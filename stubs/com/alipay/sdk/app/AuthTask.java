// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app), a sign-in service.
// A plain stand-in: every authorisation ends not authorised, answered as the SDK answers one the
// user left ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /** Blocks like the SDK's call, so it must run off the main thread; answers resultStatus, result and memo. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
