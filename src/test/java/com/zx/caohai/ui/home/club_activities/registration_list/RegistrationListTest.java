/*
 * Drives the registration list screen against the event fixture's backend. Each test builds a
 * club, an activity and registrations through fixture helpers, then opens the screen with the type
 * and typeStatus extras and waits for the rows to load. It then picks a row's menu action and
 * checks both the toast and the registrations the server reports afterwards.
 */
package com.zx.caohai.ui.home.club_activities.registration_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** RegistrationListActivity: the organiser sees every registration and deletes one (type 1); I cancel my own (type 2). */
public class RegistrationListTest extends EventsFixture {

    /**
     * Passes activityId as a string by prepending an empty string, while type and typeStatus go in
     * as ints.
     */
    private static RegistrationListActivity open(int activityId, int type, int typeStatus) {
        return show(RegistrationListActivity.class, intent(RegistrationListActivity.class)
                .putExtra("activityId", "" + activityId).putExtra("type", type).putExtra("typeStatus", typeStatus));
    }

    @Test
    public void theOrganiserDeletesARegistration() {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        int id = newActivity(leader, club, "报名列表" + seq(), "0", 0);
        User member = newUser();
        join(member, club);
        register(member, id, newCard(member, "小杨", "13950000001"), newCard(member, "小朱", "13950000002"));

        RegistrationListActivity a = open(id, 1, 1);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        later(1000);
        // The member registered two cards, so the organiser's type 1 view must list both rows
        // before the first one is checked.
        waitUntil("the registrations", () -> rows(rv).size() == 2);
        assertTrue(rows(rv).get(0), rows(rv).get(0).contains("小杨") && rows(rv).get(0).contains("13950000001"));
        menu(row(rv, 0), "删除");
        waitUntil("the answer", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(rv).size());
        assertEquals("小朱", registrations(leader, id, 1).get(0).getAsJsonObject().get("nickname").getAsString());
    }

    @Test
    public void iCancelMyOwnRegistration() {
        User leader = newUser();
        int club = newClub(leader, 0, true);
        int id = newActivity(leader, club, "取消报名" + seq(), "0", 0);
        User other = newUser();
        join(other, club);
        register(other, id, newCard(other, "小秦", "13950000003"));
        User me = actAs(newUser());
        join(me, club);
        register(me, id, newCard(me, "小许", "13950000004"));

        RegistrationListActivity a = open(id, 2, 2);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        later(1000);
        // Two people registered, but the type 2 view acting as the current user is expected to
        // list just that user's single entry.
        waitUntil("my registration", () -> rows(rv).size() == 1);
        assertTrue(rows(rv).get(0).contains("小许"));
        menu(row(rv, 0), "取消报名");
        waitUntil("the answer", () -> "取消报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling empties the acting user's type 2 query, while the other member's entry
        // remains in the organiser's type 1 query.
        assertEquals(0, registrations(me, id, 2).size());
        assertEquals(1, registrations(leader, id, 1).size());
    }
}
