/*
 * Robolectric shadows that replace Alipay's PayTask.payV2 and AuthTask.authV2. Both read the same
 * static flag: while it is set, they return a success map built by answer, and otherwise they run
 * the real SDK method on the shadowed object through a reflector. A test sets the flag before the
 * screen starts paying or authorising.
 */
package com.zx.caohai;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

/**
 * Tests only: while {@link #paid} is set, Alipay answers as when the user pays ("9000") or authorises (a fresh
 * auth_code); else the stand-ins in stubs/ answer, unpaid. Named in @Config(shadows = ...) by the tests that pay.
 */
public class ShadowAlipay {
    /**
     * Volatile, so a write from the test thread is seen by whichever thread runs the shadowed
     * call.
     */
    public static volatile boolean paid;

    /**
     * Every answer has resultStatus "9000". Only the result payload differs between pay and auth.
     */
    private static Map<String, String> answer(String result) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", "9000");
        m.put("result", result);
        m.put("memo", "");
        return m;
    }

    @Implements(PayTask.class)
    public static class Pay {
        @RealObject private PayTask real;

        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // The @Direct reflector call goes to the real payV2 without passing through this
            // shadow again, so it cannot recurse.
            return paid ? answer("{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}")
                    : reflector(PayReflector.class, real).payV2(orderInfo, showPayLoading);
        }
    }

    @Implements(AuthTask.class)
    public static class Auth {
        @RealObject private AuthTask real;

        @Implementation
        public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
            // nanoTime gives each authorisation its own auth_code, so two logins in one JVM never
            // share a code.
            return paid ? answer("success=true&result_code=200&auth_code=auth" + System.nanoTime())
                    : reflector(AuthReflector.class, real).authV2(authInfo, isShowLoading);
        }
    }

    /**
     * The reflector finds the real method by this exact signature, so it must match PayTask's
     * payV2.
     */
    @ForType(PayTask.class)
    interface PayReflector {
        @Direct
        Map<String, String> payV2(String orderInfo, boolean showPayLoading);
    }

    @ForType(AuthTask.class)
    interface AuthReflector {
        @Direct
        Map<String, String> authV2(String authInfo, boolean isShowLoading);
    }
}
