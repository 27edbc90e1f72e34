/*
 * Exercises the place picker screen, which lists places around the current fix and searches by
 * keyword through its search view. On a pick it finishes with result code 2000 and an intent
 * carrying the address, coordinates, region code, province, city and district. The first test also
 * covers the round trip from the circle publishing screen, which writes the returned address into
 * its address field. Row titles are read through the private helpers, which settle pending work
 * first so asynchronous search results are bound.
 */
package com.zx.caohai.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.map.geolocation.TencentLocation;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club.details.publishing_circle.PublishingCircleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Picking a place: the map opens at the current fix, searches by keyword and hands the pick back (result 2000). */
public class SeachMapTest extends AppTest {
    @Test
    public void thePlacePickedAfterASearchGoesBackToTheCallingScreen() {
        signIn();
        PublishingCircleActivity caller = show(PublishingCircleActivity.class, intent(PublishingCircleActivity.class).putExtra("clubId", 101));
        caller.findViewById(R.id.publishing_Address).performClick();
        // Peeking lets the wait poll without consuming the recorded start, which the next line
        // then takes.
        waitUntil("the map to be asked for", () -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(2000, asked.requestCode);

        // The picker is started from the exact intent the caller asked for, so the later
        // receiveResult matches that request.
        SeachMapActivity map = show(SeachMapActivity.class, asked.intent);
        assertEquals("places around the fix (解放碑)", "解放碑潮嗨运动馆", title(map, 0));
        ((SearchView) map.findViewById(R.id.et_search)).setQuery("羽毛球", true);
        waitUntil("the search", () -> "南坪羽毛球馆".equals(title(map, 1)));
        row(map, 1).itemView.performClick();

        assertTrue(map.isFinishing());
        Intent place = shadowOf(map).getResultIntent();
        assertEquals(2000, shadowOf(map).getResultCode());
        assertEquals("重庆市南岸区南坪西路31号", place.getStringExtra("address"));
        assertEquals(29.5294, place.getDoubleExtra("w", 0), 1e-9);
        assertEquals(106.5644, place.getDoubleExtra("l", 0), 1e-9);
        assertEquals("500108", place.getStringExtra("code"));
        assertEquals("重庆市", place.getStringExtra("province"));
        assertEquals("重庆市", place.getStringExtra("city"));
        assertEquals("南岸区", place.getStringExtra("district"));

        // Delivering the picker's result code and intent to the caller stands in for the
        // platform's onActivityResult path.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(map).getResultCode(), place);
        assertEquals("重庆市南岸区南坪西路31号", ((TextView) caller.findViewById(R.id.publishing_Address)).getText().toString());
    }

    @Test
    public void sureReturnsTheFirstResultAndExitReturnsNothing() {
        SeachMapActivity map = show(SeachMapActivity.class, intent(SeachMapActivity.class));
        ((SearchView) map.findViewById(R.id.et_search)).setQuery("观音桥", true);
        waitUntil("the search", () -> "观音桥足球公园".equals(title(map, 0)));
        // The confirm button returns the first listed result, here the top hit of the keyword
        // search.
        map.findViewById(R.id.sbt_sure).performClick();
        assertTrue(map.isFinishing());
        assertEquals(2000, shadowOf(map).getResultCode());
        assertEquals("重庆市江北区观音桥建新北路18号", shadowOf(map).getResultIntent().getStringExtra("address"));
        assertEquals("江北区", shadowOf(map).getResultIntent().getStringExtra("district"));
        assertEquals("500105", shadowOf(map).getResultIntent().getStringExtra("code"));

        SeachMapActivity left = show(SeachMapActivity.class, intent(SeachMapActivity.class));
        // Leaving through the exit button sets no result, so the activity reports RESULT_CANCELED
        // with a null intent.
        left.findViewById(R.id.iv_exit).performClick();
        assertTrue(left.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        assertNull(shadowOf(left).getResultIntent());
    }

    @Test
    public void aFailedFixIsSkippedAndASearchThatFindsNothingLeavesNothingToConfirm() {
        SeachMapActivity map = show(SeachMapActivity.class, intent(SeachMapActivity.class));
        assertEquals("解放碑潮嗨运动馆", title(map, 0));
        // A callback carrying an error code and zeroed coordinates is fed straight in. After
        // settling, no toast may appear, which is how the test detects that no search ran.
        map.onLocationChanged(new TencentLocation() {
            public double getLatitude() { return 0; }
            public double getLongitude() { return 0; }
            public String getName() { return null; }
            public String getProvince() { return null; }
            public String getCity() { return null; }
        }, 404, "没有定位权限");
        settle();
        assertNull("no search for a failed fix", ShadowToast.getLatestToast());

        ((SearchView) map.findViewById(R.id.et_search)).setQuery("无此地点", true);
        // A keyword with no matches leaves no holder at position 0, so title returns null, and the
        // confirm click below must not finish the screen.
        waitUntil("the empty result", () -> title(map, 0) == null);
        map.findViewById(R.id.sbt_sure).performClick();
        assertFalse(map.isFinishing());
    }

    /**
     * Returns null when the RecyclerView has no laid-out holder for that adapter position, as with
     * an empty or shorter list.
     */
    private static RecyclerView.ViewHolder row(SeachMapActivity map, int position) {
        return ((RecyclerView) map.findViewById(R.id.rlv_address)).findViewHolderForAdapterPosition(position);
    }

    private static String title(SeachMapActivity map, int position) {
        settle();
        RecyclerView.ViewHolder h = row(map, position);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_address)).getText().toString();
    }
}
