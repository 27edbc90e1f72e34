/*
 * Robolectric tests of the first tab of the main screen, run against a test server reached through
 * AppTest's call helper. Each test reaches the tab through tab(), which opens MainActivity and
 * clicks the tab, and waits for the feed's adapter through feed() before reading rows. The tests
 * check the feed titles, the banner video's cover, and the unread badge against the server's
 * message counts. They also check that a post row sends a signed-out user to login and a signed-in
 * user to the post page, that search narrows the feed, and that the official activities list opens
 * web pages.
 */
package com.zx.caohai.ui.official_events;

import static com.zx.caohai.Ui.column;
import static com.zx.caohai.Ui.row;
import static com.zx.caohai.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club.details.my_circle.MyCircleActivity;
import com.zx.caohai.ui.mian.MainActivity;
import com.zx.caohai.ui.mian.WebViewActivity;
import com.zx.caohai.ui.mian.login.LoginActivity;
import com.zx.caohai.ui.official_events.officiallist.OfficialListActivity;
import com.zx.chatmodule.news.NewsActivity;

import org.junit.Test;

import java.util.Arrays;

/** Tab 1: the video banner, the official feed and its search, the message badge, the official activities. */
public class OfficialEventsTest extends AppTest {
    /**
     * Opens the main screen and switches to this tab; settle() lets the click's work finish before
     * any view is read.
     */
    private static MainActivity tab() {
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.rl_official_events_tab).performClick();
        settle();
        return main;
    }

    /**
     * The adapter fills after the server answers, so callers must wait for at least one item
     * before counting or clicking rows.
     */
    private static RecyclerView feed(MainActivity main) {
        RecyclerView feed = main.findViewById(R.id.recyclerView);
        waitUntil("the feed", () -> feed.getAdapter().getItemCount() > 0);
        return feed;
    }

    @Test
    public void feedBannerAndBadgeFromTheServer() {
        signIn();
        String token = MMKV.defaultMMKV().decodeString("token");
        MainActivity main = tab();
        // Compares both feed titles in adapter order, so a reordered or extra post fails the test.
        assertEquals(Arrays.asList("赛事集锦", "潮嗨城市马拉松开跑"), column(feed(main), R.id.item_title_name));
        assertNotNull("the banner video's cover", ((StandardGSYVideoPlayer) main.findViewById(R.id.video_player)).getThumbImageView());

        // The badge is expected to show the last positive num in the server's list; with counts 0,
        // 3 and 0 it expects "3".
        int unread = 0;
        for (JsonElement count : call("GET", "accountnotice/messageCount", null, token).getAsJsonArray("data")) {
            if (count.getAsJsonObject().get("num").getAsInt() > 0) unread = count.getAsJsonObject().get("num").getAsInt();
        }
        View badge = main.findViewById(R.id.ic_message_number);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(unread), text(badge));
        // The message icon must open the message centre.
        main.findViewById(R.id.ic_message).performClick();
        started(NewsActivity.class);
    }

    @Test
    public void aPostOpensItsPageOnlyWhenSignedIn() {
        MainActivity main = tab();
        // Nobody is signed in yet, so the click is expected to open login with type extra 1 rather
        // than the post.
        row(feed(main), 0).performClick();
        assertEquals(1, started(LoginActivity.class).getIntent().getIntExtra("type", 0));

        // The same first row, clicked after signing in, now opens the post page. Row 0 carries id
        // "202" and type 2.
        signIn();
        row(feed(main), 0).performClick();
        Intent post = started(MyCircleActivity.class).getIntent();
        assertEquals("202", post.getStringExtra("id"));
        assertEquals(2, post.getIntExtra("type", 0));
    }

    @Test
    public void searchKeepsTheTitlesThatMatchAndAFoundPostOpens() {
        signIn();
        MainActivity main = tab();
        feed(main);
        ((EditText) main.findViewById(R.id.ic_search)).setText("马拉松");
        settle();
        // The list is looked up again after the search rather than reusing the earlier reference.
        RecyclerView found = main.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("潮嗨城市马拉松开跑"), column(found, R.id.item_title_name));

        row(found, 0).performClick();
        // The row that survives the search opens the post with id "201", not "202", so the click
        // follows the filtered data.
        assertEquals("201", started(MyCircleActivity.class).getIntent().getStringExtra("id"));

        // Clearing the search brings back both posts, so the count returns to 2.
        main.findViewById(R.id.ic_delete).performClick();
        settle();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void officialActivitiesOpenTheirPages() {
        tab().findViewById(R.id.ic_square_activities).performClick();
        OfficialListActivity list = started(OfficialListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for exactly two activities, so any extra entry at the server fails the wait.
        waitUntil("the official activities", () -> rows.getAdapter().getItemCount() == 2);

        // The row is matched by its title rather than its position, and the click goes to its
        // inner item_linear view.
        row(rows, R.id.item_title, "全民健身日").findViewById(R.id.item_linear).performClick();
        Intent page = started(WebViewActivity.class).getIntent();
        // The page URI is the server's base URL plus the share path with type official and id 2.
        // The extras also carry the title and type 3.
        assertEquals(SERVER.httpUrl() + "share?type=official&id=2", page.getStringExtra("uri"));
        assertEquals("全民健身日", page.getStringExtra("name"));
        assertEquals(3, page.getIntExtra("type", 0));
    }
}
