/*
 * Drives the club details screen's join button through the payment popup for a club with a fee of
 * 30. Each test makes a leader and their club, acts as a seeded user and records that user's
 * balance. It then opens the screen and clicks join, then picks a payment choice and the pay
 * button. Balance payment is checked to credit the club, while the WeChat and Alipay choices leave
 * the user unpaid and not a member.
 */
package com.zx.caohai.ui.home.club.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;

import org.junit.Test;

import java.math.BigDecimal;

/** ClubDetailsActivity's paid join: ChoosePaymentPopupWindow's 0 balance, 1 WeChat, 2 Alipay. */
public class ClubDetailsPaymentTest extends EventsFixture {

    private static ClubDetailsActivity open(int club) {
        // The club id goes in as a string extra, so the int is turned into text.
        ClubDetailsActivity a = show(ClubDetailsActivity.class, intent(ClubDetailsActivity.class).putExtra("clubId", "" + club));
        later(1000);
        // Waiting for the join label confirms the details have loaded and that the user is not yet
        // a member.
        waitUntil("the club", () -> "加入俱乐部".equals(text(a, R.id.confirm_relationship)));
        return a;
    }

    /** The popup shows my balance; paying by balance moves the money to the club (frozen until the leader approves). */
    @Test
    public void joiningByBalancePaysTheClub() {
        User leader = newUser();
        int club = newClub(leader, 30, false);
        User me = actAs(seeded("13800000000"));
        // Kept so the balance after payment can be compared with this starting amount.
        BigDecimal before = balance(me);

        ClubDetailsActivity a = open(club);
        a.findViewById(R.id.confirm_relationship).performClick();
        // "30" is the fee passed to newClub above.
        joinPayingByBalance(a, me, before, leader, club, "30");
    }

    /** WeChat gets a pay request built from the server's order; Alipay ends unpaid, and the user is not a member. */
    @Test
    public void joiningByWeChatOrAlipayGoesToThePayAppsAndStaysUnpaid() throws Exception {
        User leader = newUser();
        int club = newClub(leader, 30, false);
        User me = actAs(seeded("13800000000"));
        BigDecimal before = balance(me);
        installWeChat();

        ClubDetailsActivity a = open(club);
        a.findViewById(R.id.confirm_relationship).performClick();
        popup().findViewById(R.id.wechat_payment).performClick();
        popup().findViewById(R.id.go_pay).performClick();
        // The request is built from the server's order, so its app id and prepay id carry the stub
        // values checked below.
        Bundle req = payRequest();
        assertEquals("wx_stub_appid", req.getString("_wxapi_payreq_appid"));
        assertTrue(req.getString("_wxapi_payreq_prepayid").startsWith("wxSTUB"));

        // Join is clicked again to reopen the popup, since the WeChat attempt did not make the
        // user a member.
        a.findViewById(R.id.confirm_relationship).performClick();
        popup().findViewById(R.id.alipay_payment).performClick();
        popup().findViewById(R.id.go_pay).performClick();
        later(500);
        // After Alipay the screen stays open and starts no other activity.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // An isApplyClub of 0 and an unchanged balance show that neither payment app took money.
        assertEquals(0, club(me, club).get("isApplyClub").getAsInt());
        assertEquals(before, balance(me));
    }
}
