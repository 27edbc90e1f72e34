/*
 * Has a seeded user apply to a fresh club with a join amount of 30, then opens transaction details
 * with type 2 for that club. It checks the current month label, income 30.00, expenses 0.00 and
 * one +30.00 line. Picking March 2021 in the month picker must empty the list and zero the income.
 * A following pull-to-refresh must keep that month rather than fall back to the current one.
 */
package com.zx.caohai.ui.home.club.details.club_money.transaction_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** TransactionDetailsActivity: income, expenses and the lines of a month, the current one until the month picker changes it. */
public class TransactionDetailsTest extends EventsFixture {

    @Test
    public void showsThisMonthThenTheMonthPicked() {
        User leader = actAs(newUser());
        int club = newClub(leader, 30, false);
        // This application gives the club its one income line of 30 for the current month.
        ok("POST", "apply/saveApply", json("clubId", club, "recommendedId", "", "type", 3).toString(), seeded("13800000000"));

        TransactionDetailsActivity a = show(TransactionDetailsActivity.class,
                intent(TransactionDetailsActivity.class).putExtra("type", 2).putExtra("clubId", "" + club));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        later(1000);
        waitUntil("this month's lines", () -> rows(rv).size() == 1);
        // The label uses the yyyy-MM pattern, so the expected value is built from today's date,
        // e.g. 2021-03 in March 2021.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(a, R.id.year_moth));
        assertEquals("收入30.00", text(a, R.id.income));
        assertEquals("支出0.00", text(a, R.id.expenditure));
        assertTrue(rows(rv).get(0), rows(rv).get(0).contains("+30.00"));

        a.findViewById(R.id.moth_linear).performClick();
        pick(2021, 3);
        assertEquals("2021-03", text(a, R.id.year_moth));
        // The list and the income are awaited together so that neither later check reads a value
        // left over from the current month.
        waitUntil("that month's (no) lines", () -> rows(rv).isEmpty() && "收入0.00".equals(text(a, R.id.income)));
        // Refreshing after the pick must reload March 2021, so the list stays empty and the income
        // stays 0.00.
        a.<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoRefresh();
        later(1000);
        assertTrue(rows(rv).isEmpty());
        assertEquals("收入0.00", text(a, R.id.income));
    }
}
