/*
 * Drives ClubActivitiesActivity under Robolectric against data the test creates first: users,
 * clubs and activities made through the EventsFixture helpers, after which the screen is opened
 * and each list is polled until it fills. The first test follows the near-me fragment through its
 * first page, a load-more, a search and its clearing, and a refresh, then checks the id handed on
 * to EventDetailsActivity. The second switches to the mine tab and reads the two lists held by its
 * child fragments. Rows are compared as the text rows() returns, so every check rests on the
 * activity names the tests choose.
 */
package com.zx.caohai.ui.home.club_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club_activities.event_details.EventDetailsActivity;
import com.zx.caohai.ui.home.club_activities.fragment.ClubActivitiesFragment;
import com.zx.caohai.ui.home.club_activities.fragment.MyActivitiesFragment;
import com.zx.caohai.ui.home.club_activities.fragment.fragment.MyCreationFragment;
import com.zx.caohai.ui.home.club_activities.fragment.fragment.MyJoiningFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** ClubActivitiesActivity: the activities near me (search, refresh, load more) and my own (created, joined). */
public class ClubActivitiesTest extends EventsFixture {

    /**
     * Every fragment here keeps its list under the same view id, so one lookup serves the near-me
     * list and both child lists of the mine tab; requireView throws if the fragment has no view
     * yet.
     */
    private static RecyclerView list(Fragment f) {
        return f.requireView().findViewById(R.id.recyclerView);
    }

    /**
     * An empty list counts as false, because allMatch on an empty stream is true and would let a
     * search check pass before any row had arrived.
     */
    private static boolean allShow(List<String> rows, String text) {
        return !rows.isEmpty() && rows.stream().allMatch(r -> r.contains(text));
    }

    @Test
    public void nearMeListsSearchesRefreshesAndLoadsMore() {
        User leader = newUser();
        int club = newClub(leader, 0, true);
        String tag = "夜骑" + seq();
        // Eleven activities, one more than the ten rows the first page is expected to hold, so a
        // load-more has something to add.
        for (int i = 0; i < 11; i++) newActivity(leader, club, tag + "第" + i + "场", "0", 0);

        ClubActivitiesActivity a = show(ClubActivitiesActivity.class, intent(ClubActivitiesActivity.class));
        ClubActivitiesFragment near = (ClubActivitiesFragment) a.getCurrentFragment();
        assertTrue("asks for the location", Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        shadowOf(a).getNextStartedActivity(); // the permission screen, so that the next screen opened is the app's
        RecyclerView rv = list(near);
        later(1000);
        waitUntil("the first page", () -> rows(rv).size() == 10);
        // Newest first: the activity created last, number 10, must head the first page.
        assertTrue(rows(rv).get(0), rows(rv).get(0).contains(tag + "第10场"));

        later(1000); // the first refresh's closing animation ends, so the load-more is taken
        near.requireView().<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoLoadMore();
        later(1000);
        // Checked as more than eleven rather than an exact count, because the unfiltered list also
        // holds activities outside this test's eleven, as the search check below shows.
        waitUntil("a longer page", () -> rows(rv).size() > 11);

        EditText search = near.requireView().findViewById(R.id.ic_search);
        // Setting the text alone starts the search; no button is pressed.
        search.setText(tag);
        // Eleven rows that all carry the tag show both the filter and that the result is not cut
        // to a page of ten.
        waitUntil("only the matches", () -> rows(rv).size() == 11 && allShow(rows(rv), tag));
        near.requireView().findViewById(R.id.ic_delete).performClick();
        // Clearing the search brings back the unfiltered list, again longer than the eleven
        // matches.
        waitUntil("everything again", () -> rows(rv).size() > 11);

        newActivity(leader, club, tag + "新场", "0", 0);
        later(1000);
        near.requireView().<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoRefresh();
        later(1000);
        // The refresh must reset the list to a single page of ten, dropping the pages loaded
        // before, with the newly created activity on top.
        waitUntil("the new one first, on a first page again", () -> rows(rv).size() == 10 && rows(rv).get(0).contains(tag + "新场"));

        row(rv, 0).performClick();
        Intent details = next(EventDetailsActivity.class);
        // The click must pass the server's id for the activity in the activityId extra as a
        // string; activityIdOf looks that id up by name.
        assertEquals(activityIdOf(leader, club, tag + "新场"), details.getStringExtra("activityId"));
    }

    /**
     * Answers the id of the first record the paged lookup returns for the name within the club,
     * returning from inside the loop; if no record comes back the test fails with the name as its
     * message.
     */
    private static String activityIdOf(User viewer, int club, String name) {
        for (com.google.gson.JsonElement e : ok("GET", "activity/findByActivity?currentPage=1&pageSize=50&clubId=" + club
                + "&activityName=" + q(name), null, viewer).getAsJsonObject().getAsJsonArray("records"))
            return e.getAsJsonObject().get("id").getAsString();
        throw new AssertionError(name);
    }

    @Test
    public void mineShowsWhatICreatedAndWhatIJoined() {
        User me = actAs(newUser());
        int mine = newClub(me, 0, true);
        String tag = "我的" + seq();
        newActivity(me, mine, tag + "创建", "0", 0);
        User other = newUser();
        int theirs = newClub(other, 0, true);
        int joined = newActivity(other, theirs, tag + "参加", "0", 0);
        newActivity(other, theirs, tag + "未参加", "0", 0);
        join(me, theirs);
        register(me, joined, newCard(me, "小周", "13912345678"));

        ClubActivitiesActivity a = show(ClubActivitiesActivity.class, intent(ClubActivitiesActivity.class));
        a.findViewById(R.id.rl_my_activity_tab).performClick();
        settle();
        assertTrue(a.getCurrentFragment() instanceof MyActivitiesFragment);
        // Switching tab hides the near-me fragment instead of removing it, so it stays in the
        // fragment manager at index 0.
        assertTrue(a.getSupportFragmentManager().getFragments().get(0).isHidden());
        // Both lists live in child fragments of the mine fragment and are found by their type, not
        // by position.
        List<Fragment> tabs = a.getCurrentFragment().getChildFragmentManager().getFragments();
        RecyclerView created = list(tabs.stream().filter(f -> f instanceof MyCreationFragment).findFirst().get());
        RecyclerView joinedList = list(tabs.stream().filter(f -> f instanceof MyJoiningFragment).findFirst().get());
        waitUntil("my two lists", () -> rows(created).size() == 1 && rows(joinedList).size() == 1);
        assertTrue(rows(created).get(0).contains(tag + "创建"));
        assertTrue(rows(joinedList).get(0).contains(tag + "参加"));
        assertFalse(rows(joinedList).get(0).contains("未参加"));

        a.findViewById(R.id.rl_activity_tab).performClick();
        settle();
        assertTrue(a.getCurrentFragment() instanceof ClubActivitiesFragment);
        // Going back shows the near-me fragment again, no longer hidden.
        assertFalse(a.getCurrentFragment().isHidden());
    }
}
