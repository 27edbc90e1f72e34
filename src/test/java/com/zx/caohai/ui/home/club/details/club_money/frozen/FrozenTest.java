/*
 * Seeds a club with a join amount of 30 and has the seeded user apply to it, then opens
 * FrozenActivity for that club with the amount as an extra. It checks the header text and the
 * single frozen line. The line is loaded by a request after the screen starts, so the test waits
 * and then polls the list before reading its rows.
 */
package com.zx.caohai.ui.home.club.details.club_money.frozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;

import org.junit.Test;

import java.util.List;

/** FrozenActivity: the frozen amount and the frozen lines of the club it was opened for (ClubMoney passes clubId and the amount). */
public class FrozenTest extends EventsFixture {

    @Test
    public void showsTheClubsFrozenAmountAndLines() {
        User leader = actAs(newUser());
        int club = newClub(leader, 30, false);
        // The seeded user's application is what gives the club its one frozen line. Without it the
        // poll below never sees a row.
        ok("POST", "apply/saveApply", json("clubId", club, "recommendedId", "", "type", 3).toString(), seeded("13800000000"));

        FrozenActivity a = show(FrozenActivity.class, intent(FrozenActivity.class).putExtra("balanceFrozen", "30.00").putExtra("clubId", "" + club));
        // The header text is taken from the balanceFrozen extra as passed, so it reads exactly
        // 30.00.
        assertEquals("30.00", text(a, R.id.frozen_money));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        later(1000);
        waitUntil("the frozen line", () -> rows(rv).size() == 1);
        List<String> rows = rows(rv);
        assertTrue(rows.get(0), rows.get(0).contains("加入俱乐部") && rows.get(0).contains("30"));
    }
}
