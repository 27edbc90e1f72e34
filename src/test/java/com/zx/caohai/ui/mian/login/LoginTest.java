/*
 * Covers the login screens against the stub backend: SMS code login, password login with its
 * visibility toggle, resetting a forgotten password, WeChat sign-in, and the web pages opened by
 * type. Codes are requested through the UI and read back with StubServer.lastSmsCode. A successful
 * sign-in is checked by the started MainActivity and by the token, id, phone and nickName stored
 * in the default MMKV instance. Those values are compared with what user/getCurrentUser returns
 * for that token. next peeks before taking each started intent, so each check consumes one start,
 * in order.
 */
package com.zx.caohai.ui.mian.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.ui.mian.MainActivity;
import com.zx.caohai.ui.mian.WebViewActivity;
import com.zx.caohai.ui.mine.settings.change_mobile_phone_number.ChangeMobilePhoneNumberActivity;
import com.zx.caohai.wxapi.WXEntryActivity;
import com.zx.tidalseamodule.api.Constant;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login by SMS code, by password, the forgotten password, WeChat sign-in and the agreement pages. */
public class LoginTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next() {
        waitUntil("an activity to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void opens(Class<?> type) {
        assertEquals(type.getName(), next().getComponent().getClassName());
    }

    private static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    /** Asks for a code on a screen with login_phone, aet_code and tv_get_code; returns the code the server sent. */
    private static String getCode(Activity a, String phone, String type) {
        type(a, R.id.login_phone, phone);
        a.findViewById(R.id.tv_get_code).performClick();
        // The button text becoming a seconds count shows the request was accepted; only then is
        // the code looked up by phone and code type.
        waitUntil("the countdown", () -> text(a, R.id.tv_get_code).matches("\\d+ s"));
        return StubServer.lastSmsCode(phone, type);
    }

    @Test
    public void smsCodeLoginStoresTheUserAndOpensMain() {
        LoginActivity login = show(LoginActivity.class, intent(LoginActivity.class));
        String code = getCode(login, "13800000000", Constant.INSTANCE.getLOGIN_CONFIRM());
        assertNotNull(code);
        // The button stays disabled while its countdown runs.
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());

        type(login, R.id.aet_code, code);
        login.findViewById(R.id.btn_login).performClick();
        opens(MainActivity.class);
        String token = mmkv().decodeString("token");
        JsonObject me = call("GET", "user/getCurrentUser", null, token).getAsJsonObject("data");
        assertEquals(me.get("id").getAsInt(), mmkv().decodeInt("id"));
        assertEquals("13800000000", mmkv().decodeString("phone"));
        assertEquals(me.get("nickName").getAsString(), mmkv().decodeString("nickName"));

        // Sixty seconds of looper time run the countdown out, after which the label and the
        // enabled state come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(login, R.id.tv_get_code));
        assertTrue(login.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void emptyPhoneAndWrongCodeAreRefused() {
        LoginActivity login = show(LoginActivity.class, intent(LoginActivity.class));
        // With an empty phone field the click only toasts a prompt, and the unchanged label shows
        // no countdown started.
        login.findViewById(R.id.tv_get_code).performClick();
        settle();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(login, R.id.tv_get_code));

        String code = getCode(login, "13800000000", Constant.INSTANCE.getLOGIN_CONFIRM());
        // Picks a six-digit value that differs from the issued code whichever it is, since the two
        // candidates are tried against each other.
        type(login, R.id.aet_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the server's refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        settle();
        // A refused login starts nothing and stores no token.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(mmkv().decodeString("token"));
    }

    @Test
    public void passwordLoginShowsAndHidesThePasswordAndLinksToTheOtherScreens() {
        PasswordLoginActivity a = show(PasswordLoginActivity.class, intent(PasswordLoginActivity.class));
        EditText password = a.findViewById(R.id.aet_password);
        // The check box switches the password field's input type between two values; the second
        // click sets the other one.
        a.findViewById(R.id.cb_password).performClick();
        assertEquals(144, password.getInputType());
        a.findViewById(R.id.cb_password).performClick();
        assertEquals(129, password.getInputType());

        a.findViewById(R.id.tv_code_login).performClick();
        opens(LoginActivity.class);
        a.findViewById(R.id.tv_forget_password).performClick();
        opens(ForgetThePasswordActivity.class);

        type(a, R.id.login_phone, "13800000000");
        type(a, R.id.aet_password, "123456");
        a.findViewById(R.id.btn_login).performClick();
        opens(MainActivity.class);
        assertEquals("13800000000", call("GET", "user/getCurrentUser", null, mmkv().decodeString("token"))
                .getAsJsonObject("data").get("phone").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        String phone = "13911112222";
        // The phone is first signed up through the raw API with a LOGIN_CONFIRM code, so it
        // already has an account when the reset runs.
        call("GET", "auth/sendSms?phone=" + phone + "&type=LOGIN_CONFIRM", null, null);
        call("POST", "auth/login", "{\"username\":\"" + phone + "\",\"code\":\""
                + StubServer.lastSmsCode(phone, "LOGIN_CONFIRM") + "\"}", null);

        ForgetThePasswordActivity forget = show(ForgetThePasswordActivity.class, intent(ForgetThePasswordActivity.class));
        // The reset flow asks for a CHANGE_PASSWORD code, a different type from the login code
        // above.
        type(forget, R.id.aet_code, getCode(forget, phone, Constant.INSTANCE.getCHANGE_PASSWORD()));
        forget.findViewById(R.id.btn_next).performClick();
        ResetPasswordActivity reset = started(ResetPasswordActivity.class);
        type(reset, R.id.rest_pasword, "abc123");
        reset.findViewById(R.id.next_step).performClick();
        // The reset screen finishes on success; the password login that follows shows that the new
        // password is accepted.
        waitUntil("the reset", reset::isFinishing);

        PasswordLoginActivity login = show(PasswordLoginActivity.class, intent(PasswordLoginActivity.class));
        type(login, R.id.login_phone, phone);
        type(login, R.id.aet_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        opens(MainActivity.class);
        assertEquals(phone, mmkv().decodeString("phone"));
    }

    /** WeChat answers WXEntryActivity with an auth code; the open login screen signs in with it. */
    private static void weChatSignInFrom(Class<? extends Activity> screen, String wxCode) {
        // The login screen stays running while the WeChat callback arrives.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent(screen)).setup();
        settle();
        // WXSTATIC is expected to read 1 once a login screen is up.
        assertEquals(1, Constant.INSTANCE.getWXSTATIC());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = wxCode;
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, intent(WXEntryActivity.class)).setup().get();
        // An errCode of 0 marks success, and WXEntryActivity must finish itself after handling the
        // response.
        wx.onResp(resp);
        assertTrue(wx.isFinishing());

        // The new WeChat user has no phone, so the next start is the change-phone screen with type
        // 1, and the stored token already belongs to that user.
        Intent bind = next();
        assertEquals(ChangeMobilePhoneNumberActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("type", -1));
        JsonObject me = call("GET", "user/getCurrentUser", null, mmkv().decodeString("token")).getAsJsonObject("data");
        assertEquals("微信用户", me.get("nickName").getAsString());
        // Destroying this login screen ends it before the next call builds another one.
        c.pause().stop().destroy();
    }

    @Test
    public void weChatSignInSendsAUserWithNoPhoneToBindOne() {
        weChatSignInFrom(LoginActivity.class, "login-screen");
        weChatSignInFrom(PasswordLoginActivity.class, "password-screen");
    }

    private static WebViewActivity web(Intent i) {
        return show(WebViewActivity.class, i);
    }

    private static String loaded(WebViewActivity w) {
        // Reads the URL the WebView was last asked to load, through its Robolectric shadow.
        return shadowOf((android.webkit.WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void webViewLoadsByTypeUnderItsName() {
        LoginActivity login = show(LoginActivity.class, intent(LoginActivity.class));
        login.findViewById(R.id.user_agreement).performClick();
        WebViewActivity w = web(next());
        assertEquals("用户协议", text(w, R.id.title_content));
        assertEquals(Constant.INSTANCE.getUSER_AGREEMENT(), loaded(w));
        login.findViewById(R.id.privcy_policy).performClick();
        w = web(next());
        assertEquals("隐私政策", text(w, R.id.title_content));
        assertEquals(Constant.INSTANCE.getPRIVCY_POLICY(), loaded(w));

        // Expected URLs for types 3 to 7, indexed by type minus 3. Types 3 and 6 load the uri
        // extra, 4 the ranking page, 5 the club shop with clubId appended, and 7 the user
        // agreement.
        String[] urls = {"https://a.example/3", Constant.INSTANCE.getRANKING(), Constant.CLUBSHOP + "?clubId=7",
                "https://a.example/6", Constant.INSTANCE.getUSER_AGREEMENT()};
        for (int type = 3; type <= 7; type++) {
            w = web(intent(WebViewActivity.class).putExtra("name", "页" + type).putExtra("type", type)
                    .putExtra("uri", "https://a.example/" + type).putExtra("clubId", "7"));
            // The name extra becomes the title for every type in the loop.
            assertEquals("页" + type, text(w, R.id.title_content));
            assertEquals(urls[type - 3], loaded(w));
        }
    }
}
