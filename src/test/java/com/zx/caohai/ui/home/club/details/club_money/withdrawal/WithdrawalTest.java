/*
 * Runs withdrawals as the seeded user with phone 13800000000 against the server. The SMS code is
 * requested on screen and read back from StubServer, an account is chosen in a popup, and the
 * balance is compared before and after. Alipay authorisation is decided by ShadowAlipay's static
 * paid flag, which is reset after each test. WeChat's auth answer is delivered by calling
 * WXEntryActivity.onResp directly. A refused authorisation or a wrong SMS code must leave the
 * balance unchanged.
 */
package com.zx.caohai.ui.home.club.details.club_money.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ShadowAlipay;
import com.zx.caohai.wxapi.WXEntryActivity;
import com.zx.tidalseamodule.api.Constant;

import backend.StubServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** WithdrawalActivity: the SMS code (type WITHDRAW), the account's auth code (Alipay or WeChat), then POST /pay/withdrawal. */
@Config(shadows = {ShadowAlipay.Pay.class, ShadowAlipay.Auth.class})
public class WithdrawalTest extends EventsFixture {

    @After
    public void unauthorised() {
        // The paid flag is static and shared by the tests, so it goes back to false here or the
        // next test would start already authorised.
        ShadowAlipay.paid = false;
    }

    private static WithdrawalActivity open(User me) {
        // The screen shows whatever balance the extra carries, so the extra is taken from the
        // user's current balance on the server.
        return show(WithdrawalActivity.class, intent(WithdrawalActivity.class).putExtra("balance_money", balance(me).toString()));
    }

    /** Asks for the SMS code and types it with the amount; opens the choice of account. */
    private static void fill(WithdrawalActivity a, String money) {
        ((EditText) a.findViewById(R.id.please_money)).setText(money);
        a.findViewById(R.id.get_captcha).performClick();
        // Pressing the button starts a countdown shown as digits followed by " s". The button
        // stays disabled while the countdown runs.
        waitUntil("the countdown", () -> text(a, R.id.get_captcha).matches("\\d+ s"));
        assertFalse(a.findViewById(R.id.get_captcha).isEnabled());
        ((EditText) a.findViewById(R.id.please_code)).setText(StubServer.lastSmsCode("13800000000", "WITHDRAW"));
        a.findViewById(R.id.confirm_withdrawal).performClick();
    }

    @Test
    public void withdrawsToAlipayOnceTheAccountIsAuthorised() {
        User me = actAs(seeded("13800000000"));
        BigDecimal before = balance(me);
        WithdrawalActivity a = open(me);
        assertEquals("可提现￥" + before, text(a, R.id.withdrawable));
        assertEquals("验证码将发送至13800000000, ", text(a, R.id.withdrawable_code));
        // Full withdrawal copies the whole balance into the amount field in the balance's string
        // form.
        a.findViewById(R.id.full_withdrawal).performClick();
        assertEquals(before.toString(), ((EditText) a.findViewById(R.id.please_money)).getText().toString());
        // With no SMS code typed, confirming is refused with a toast before any popup or request.
        a.findViewById(R.id.confirm_withdrawal).performClick();
        settle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        fill(a, "10");
        popup().findViewById(R.id.alipay_payment).performClick();
        // With paid false, Alipay's authorisation fails and the failure toast shows. No withdrawal
        // is made, so the balance is unchanged.
        popup().findViewById(R.id.editing_activities).performClick();
        waitUntil("Alipay's refusal", () -> "身份验证失败:".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, balance(me));

        // Once paid is true, the same steps authorise: the server withdraws 10 and the screen
        // finishes.
        ShadowAlipay.paid = true;
        a.findViewById(R.id.confirm_withdrawal).performClick();
        popup().findViewById(R.id.alipay_payment).performClick();
        popup().findViewById(R.id.editing_activities).performClick();
        waitUntil("the withdrawal", a::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The expected balance is before minus 10, e.g. 100.00 becomes 90.00. subtract keeps
        // before's scale of 2, so equals holds.
        assertEquals(before.subtract(BigDecimal.TEN), balance(me));
    }

    @Test
    public void withdrawsToWeChatWithTheCodeWeChatAnswers() {
        User me = actAs(seeded("13800000000"));
        BigDecimal before = balance(me);
        WithdrawalActivity a = open(me);
        fill(a, "5");
        popup().findViewById(R.id.wechat_payment).performClick();
        popup().findViewById(R.id.editing_activities).performClick();
        // Choosing WeChat sets the shared constant to 3 before any auth answer comes back.
        assertEquals(3, Constant.INSTANCE.getWXSTATIC());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        // seq() makes each auth code unique across tests.
        resp.code = "wx-auth-" + seq();
        WXEntryActivity wx = show(WXEntryActivity.class, intent(WXEntryActivity.class));
        wx.onResp(resp);
        // WXEntryActivity finishes itself once it has handled the auth answer.
        assertTrue(wx.isFinishing());
        waitUntil("the withdrawal", a::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before.subtract(new BigDecimal(5)), balance(me));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        User me = actAs(seeded("13800000000"));
        BigDecimal before = balance(me);
        ShadowAlipay.paid = true;
        WithdrawalActivity a = open(me);
        ((EditText) a.findViewById(R.id.please_money)).setText("5");
        ((EditText) a.findViewById(R.id.please_code)).setText("000000x");
        a.findViewById(R.id.confirm_withdrawal).performClick();
        popup().findViewById(R.id.alipay_payment).performClick();
        popup().findViewById(R.id.editing_activities).performClick();
        waitUntil("the refusal", () -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(before, balance(me));
    }
}
