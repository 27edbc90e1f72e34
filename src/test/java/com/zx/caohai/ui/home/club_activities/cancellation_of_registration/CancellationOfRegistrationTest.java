/*
 * Creates an activity with one registration by a fresh member, opens the cancellation screen with
 * the extras its route uses, and cancels that registration through the row's menu. Success is
 * checked three ways: the toast, the list left empty and a server query showing the user has no
 * registrations for the activity.
 */
package com.zx.caohai.ui.home.club_activities.cancellation_of_registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * CancellationOfRegistrationActivity: in the route table, opened by nothing in the app; opened with its route's extras
 * (activityId, type 1) it lists the activity's registrations and cancels the one swiped.
 */
public class CancellationOfRegistrationTest extends EventsFixture {

    @Test
    public void listsTheRegistrationsAndCancelsMine() {
        User leader = newUser();
        int club = newClub(leader, 0, true);
        int id = newActivity(leader, club, "取消报名页" + seq(), "0", 0);
        User me = actAs(newUser());
        join(me, club);
        register(me, id, newCard(me, "小吕", "13960000001"));

        CancellationOfRegistrationActivity a = show(CancellationOfRegistrationActivity.class,
                intent(CancellationOfRegistrationActivity.class).putExtra("activityId", "" + id).putExtra("type", 1));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        later(1000);
        // The one registration is the card made for me, so its holder's name must be on the row.
        waitUntil("the registrations", () -> rows(rv).size() == 1);
        assertTrue(rows(rv).get(0).contains("小吕"));
        menu(row(rv, 0), "取消报名");
        waitUntil("the answer", () -> "取消报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(rv).size());
        assertEquals(0, registrations(me, id, 2).size());
    }
}
