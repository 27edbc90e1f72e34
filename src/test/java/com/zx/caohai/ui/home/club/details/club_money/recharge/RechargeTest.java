/*
 * Drives the recharge screen through both pay apps against the server. An empty amount is refused
 * with a toast, and the WeChat order's request bundle is checked. An unpaid end leaves the balance
 * at 0.00, and a paid answer opens transaction details with type 1. Alipay is replaced by
 * ShadowAlipay, whose static paid flag chooses the outcome. Every test in the class shares that
 * flag, so it is reset after each test.
 */
package com.zx.caohai.ui.home.club.details.club_money.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ShadowAlipay;
import com.zx.caohai.ui.home.club.details.club_money.transaction_details.TransactionDetailsActivity;
import com.zx.caohai.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** RechargeActivity: an order from GET /pay/TopUp (4 WeChat, 6 Alipay) handed to the pay app; an unpaid end shows the failure once. */
@Config(shadows = {ShadowAlipay.Pay.class, ShadowAlipay.Auth.class})
public class RechargeTest extends EventsFixture {

    @After
    public void unpaid() {
        // Puts the shared static flag back so that a test which set it to true does not make the
        // next test's Alipay call succeed.
        ShadowAlipay.paid = false;
    }

    // Confirms the typed amount, picks the pay way in the popup and presses the go-to-pay button.
    // The way argument is the id of the popup's WeChat or Alipay option.
    private static void pay(RechargeActivity a, int way) {
        a.findViewById(R.id.confirm_recharge).performClick();
        popup().findViewById(way).performClick();
        popup().findViewById(R.id.button_go_payment).performClick();
    }

    @Test
    public void weChatGetsTheTopUpOrderAndItsFailureShowsOnce() throws Exception {
        User me = actAs(newUser());
        installWeChat();
        // Built through a controller rather than show() so that the same controller can be handed
        // to weChatEndsUnpaid further down.
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class,
                intent(RechargeActivity.class).putExtra("type", 1)).setup();
        RechargeActivity a = c.get();
        // With no amount typed, confirming only shows the prompt toast. settle() lets the toast
        // post before its text is read.
        a.findViewById(R.id.confirm_recharge).performClick();
        settle();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.please_money)).setText("50");
        pay(a, R.id.wechat_payment);
        // The request handed to WeChat is read back as a Bundle. Its prepay id comes from the
        // TopUp order the server created.
        Bundle req = payRequest();
        assertEquals("wx_stub_appid", req.getString("_wxapi_payreq_appid"));
        assertTrue(req.getString("_wxapi_payreq_prepayid").startsWith("wxSTUB"));
        assertEquals("Sign=WXPay", req.getString("_wxapi_payreq_packagevalue"));

        // ERR_COMM is an unpaid end, so the balance must still be zero. setScale(2) is needed
        // because BigDecimal.equals also compares scale: 0 and 0.00 are not equal.
        weChatEndsUnpaid(c, PayResp.ErrCode.ERR_COMM);
        assertEquals(BigDecimal.ZERO.setScale(2), balance(me));

        // A fresh WXPayEntryActivity that receives ERR_OK plays WeChat's success answer, and it
        // must open TransactionDetailsActivity with type 1.
        PayResp paid = new PayResp();
        paid.errCode = PayResp.ErrCode.ERR_OK;
        show(WXPayEntryActivity.class, intent(WXPayEntryActivity.class)).onResp(paid);
        assertEquals(1, next(TransactionDetailsActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void alipayEndsUnpaidAndShowsTheFailureOnce() {
        User me = actAs(newUser());
        RechargeActivity a = show(RechargeActivity.class, intent(RechargeActivity.class).putExtra("type", 1));
        ((EditText) a.findViewById(R.id.please_money)).setText("80");
        // The toast count before paying lets the check below prove that exactly one failure toast
        // appeared, not just that the latest text matches.
        int toasts = ShadowToast.shownToastCount();
        pay(a, R.id.alipay_payment);
        waitUntil("Alipay's answer", () -> ShadowToast.shownToastCount() > toasts);
        // Waiting a little longer after the first toast gives a second toast the chance to appear,
        // so the count check can catch one.
        later(500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(BigDecimal.ZERO.setScale(2), balance(me));

        // From here ShadowAlipay answers as paid, so the next payment ends on the transaction
        // details screen.
        ShadowAlipay.paid = true;
        ((EditText) a.findViewById(R.id.please_money)).setText("128.5");
        a.findViewById(R.id.confirm_recharge).performClick();
        popup().findViewById(R.id.alipay_payment).performClick();
        // The go-to-pay label carries the amount as typed: 128.5 stays with one decimal.
        assertEquals("去支付(128.5)", ((TextView) popup().findViewById(R.id.button_go_payment)).getText().toString());
        popup().findViewById(R.id.button_go_payment).performClick();
        assertEquals(1, next(TransactionDetailsActivity.class).getIntExtra("type", -1));
    }
}
