/*
 * Robolectric tests of PlaceOrderActivity's three ways to pay for a product priced in yuan. Every
 * test saves a fresh address at the server and opens the order screen through open(), with the
 * same extras each time. Each test compares the server's balance and the count of orders in status
 * 3 before and after paying. Paying by balance must move both numbers and open the orders screen.
 * WeChat and Alipay must hand off a pay request and leave both numbers unchanged.
 */
package com.zx.caohai.ui.shop.place_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ui.mine.exchange_order.ExchangeOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** PlaceOrderActivity's paid ways for a product sold for yuan (pay type 3): balance through the server, WeChat, Alipay. */
public class PlaceOrderPaymentTest extends EventsFixture {

    /** 速干T恤, 59 yuan plus 10 postage, as ShopDetails opens the order with it, to a new address picked last time. */
    private static PlaceOrderActivity open(User me) {
        // Saves the address at the server first, so the id put into MMKV is one the server knows.
        String address = ok("POST", "address/save", json("name", "王小明", "phone", "13800000000", "addressDetail", "重庆市渝北区新牌坊1号")
                .toString(), me).getAsJsonObject().get("id").getAsString();
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("addressId", address);
        mmkv.encode("name", "王小明");
        mmkv.encode("addressDetail", "重庆市渝北区新牌坊1号");
        Intent i = intent(PlaceOrderActivity.class).putExtra("shopname", "速干T恤").putExtra("specString", "M").putExtra("price", "59")
                .putExtra("specListid", 8021).putExtra("payType", 3).putExtra("postage", 10.0);
        PlaceOrderActivity a = show(PlaceOrderActivity.class, i);
        // Checks the starting total before any test changes it: 59 + 10 = 69.00.
        assertEquals("69.00", text(a, R.id.place_price));
        return a;
    }

    /**
     * Counts the user's orders in status 3 on one page of up to 100, so the count stops growing
     * past 100 orders.
     */
    private static int orders(User me) {
        JsonArray l = ok("GET", "shoporder/page?currentPage=1&pageSize=100&orderStatus=3", null, me).getAsJsonObject().getAsJsonArray("records");
        return l.size();
    }

    @Test
    public void payingByBalanceMovesTheBalanceAndOpensTheOrders() {
        User me = actAs(seeded("13800000000"));
        BigDecimal before = balance(me);
        int paid = orders(me);
        PlaceOrderActivity a = open(me);
        ((EditText) a.findViewById(R.id.place_number)).setText("");
        a.findViewById(R.id.place_order).performClick();
        View pay = popup();
        pay.findViewById(R.id.balance_payment).performClick();
        // The popup shows the remaining balance read from the server before paying, in
        // BigDecimal's own string form.
        assertEquals("(剩余:￥" + before + ")", ((TextView) pay.findViewById(R.id.pay_money)).getText().toString());
        assertEquals("去支付(69.00)", ((TextView) pay.findViewById(R.id.go_pay)).getText().toString());
        pay.findViewById(R.id.go_pay).performClick();
        next(ExchangeOrderActivity.class);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The balance must drop by exactly 69.00, and one more order must appear in status 3.
        assertEquals(before.subtract(new BigDecimal("69.00")), balance(me));
        assertEquals(paid + 1, orders(me));
    }

    @Test
    public void payingByWeChatOrAlipayGoesToThePayAppsAndStaysUnpaid() throws Exception {
        User me = actAs(seeded("13800000000"));
        BigDecimal before = balance(me);
        int paid = orders(me);
        // WeChat is installed before the order screen opens.
        installWeChat();
        PlaceOrderActivity a = open(me);
        a.findViewById(R.id.place_order).performClick();
        popup().findViewById(R.id.wechat_payment).performClick();
        popup().findViewById(R.id.go_pay).performClick();
        Bundle req = payRequest();
        // The WeChat request is read back from the bundle the app sends. The prepay id must begin
        // with the prefix the test server issues, and the package value must be "Sign=WXPay".
        assertTrue(req.getString("_wxapi_payreq_prepayid").startsWith("wxSTUB"));
        assertEquals("Sign=WXPay", req.getString("_wxapi_payreq_packagevalue"));

        // One more item raises the Alipay total to 2 × 59 + 10 = 128.00.
        a.findViewById(R.id.ic_add).performClick();
        a.findViewById(R.id.place_order).performClick();
        popup().findViewById(R.id.alipay_payment).performClick();
        assertEquals("去支付(128.00)", ((TextView) popup().findViewById(R.id.go_pay)).getText().toString());
        popup().findViewById(R.id.go_pay).performClick();
        // Waits 500 ms so that any late step of the Alipay flow could have run before the checks.
        later(500);
        // No payment completes, so the screen stays open, nothing new is started, and the balance
        // and order count match the values read at the start.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals(before, balance(me));
        assertEquals(paid, orders(me));
    }
}
