/*
 * Tests the wallet screen in its two modes, chosen by the "type" extra: 1 for the user's own
 * wallet and 2 for a club's wallet, which also needs a clubId. Each test opens the screen through
 * open and waits for the balance to appear. It then compares the shown text with server values and
 * follows each button to the activity it starts, checking the extras passed on. Server state is
 * prepared by direct calls such as apply/saveApply and apply/auditApply rather than through the
 * UI.
 */
package com.zx.caohai.ui.home.club.details.club_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club.details.club_money.frozen.FrozenActivity;
import com.zx.caohai.ui.home.club.details.club_money.recharge.RechargeActivity;
import com.zx.caohai.ui.home.club.details.club_money.transaction_details.TransactionDetailsActivity;
import com.zx.caohai.ui.home.club.details.club_money.withdrawal.WithdrawalActivity;
import com.zx.caohai.ui.mine.settings.real_name.RealNameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** ClubMoneyActivity: my wallet (type 1, from the Mine tab) and a club's (type 2, from ClubDetails), and where they lead. */
public class ClubMoneyTest extends EventsFixture {

    private static ClubMoneyActivity open(int type, String clubId) {
        Intent i = intent(ClubMoneyActivity.class).putExtra("type", type);
        // Only the club wallet gets a clubId, so type 1 is opened with null.
        if (clubId != null) i.putExtra("clubId", clubId);
        ClubMoneyActivity a = show(ClubMoneyActivity.class, i);
        // Assertions must wait until the balance text has loaded from the server, since it starts
        // empty.
        waitUntil("the balance", () -> !text(a, R.id.club_money).isEmpty());
        return a;
    }

    @Test
    public void myWalletShowsMyBalanceAndLeadsToRechargeFrozenDetailsAndWithdrawal() {
        User me = actAs(seeded("13800000000"));
        ClubMoneyActivity a = open(1, null);
        assertEquals("余额(元)", text(a, R.id.club_money_name));
        // The shown text must equal the BigDecimal string exactly, including its scale.
        assertEquals(balance(me).toString(), text(a, R.id.club_money));
        assertEquals(View.VISIBLE, a.findViewById(R.id.Recharge).getVisibility());

        a.findViewById(R.id.Recharge).performClick();
        // Recharge and the transaction details both pass on the wallet type, here 1.
        assertEquals(1, next(RechargeActivity.class).getIntExtra("type", -1));
        a.findViewById(R.id.Frozen).performClick();
        next(FrozenActivity.class);
        a.findViewById(R.id.title_right).performClick();
        assertEquals(1, next(TransactionDetailsActivity.class).getIntExtra("type", -1));
        a.findViewById(R.id.Withdrawal).performClick();
        // Withdrawal passes the current balance on as a string extra.
        assertEquals(balance(me).toString(), next(WithdrawalActivity.class).getStringExtra("balance_money"));
    }

    @Test
    public void withdrawingWithoutARealNameAsksForOneFirst() {
        actAs(newUser());
        ClubMoneyActivity a = open(1, null);
        // A new user's wallet shows "0.00".
        assertEquals("0.00", text(a, R.id.club_money));
        a.findViewById(R.id.Withdrawal).performClick();
        next(RealNameActivity.class);
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
    }

    /** A club's wallet: its balance and the money frozen until the leader approves the members who paid. */
    @Test
    public void aClubsWalletShowsItsBalanceAndFrozenMoney() {
        User leader = actAs(newUser());
        int club = newClub(leader, 30, false);
        User payer = seeded("13800000000");
        // The payer applies with type 3 straight on the server, which leaves their 30 fee frozen
        // in the club's wallet.
        ok("POST", "apply/saveApply", json("clubId", club, "recommendedId", "", "type", 3).toString(), payer);

        ClubMoneyActivity a = open(2, "" + club);
        assertEquals("俱乐部余额(元)", text(a, R.id.club_money_name));
        assertEquals("0.00", text(a, R.id.club_money));
        // A club wallet hides Recharge, and until approval its balance stays at 0.00 while the
        // frozen entry shows 30.00.
        assertEquals(View.GONE, a.findViewById(R.id.Recharge).getVisibility());
        assertTrue(texts(a.findViewById(R.id.Frozen)).contains("30.00"));
        a.findViewById(R.id.Frozen).performClick();
        Intent frozen = next(FrozenActivity.class);
        // FrozenActivity receives both the frozen amount and the club it belongs to.
        assertEquals("30.00", frozen.getStringExtra("balanceFrozen"));
        assertEquals("" + club, frozen.getStringExtra("clubId"));
        a.findViewById(R.id.title_right).performClick();
        Intent details = next(TransactionDetailsActivity.class);
        assertEquals(2, details.getIntExtra("type", -1));
        assertEquals("" + club, details.getStringExtra("clubId"));

        // An applyStatus of 1 is the leader's approval, which should move the frozen 30.00 into
        // the club balance.
        ok("POST", "apply/auditApply", json("clubId", club, "toUserId", payer.id, "applyStatus", 1).toString(), leader);
        // The screen is opened again because the current one loaded its balance before the
        // approval.
        a = open(2, "" + club);
        assertEquals(new BigDecimal("30.00").toString(), text(a, R.id.club_money));
    }
}
