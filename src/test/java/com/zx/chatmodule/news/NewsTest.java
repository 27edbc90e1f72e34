/*
 * Robolectric tests of the message centre and the screens it leads to, run as user 1 against the
 * test server. Other seeded users act through tokens fetched by tokenOf: one sends user 1 a
 * message, and another asks to join user 1's club through apply(). The tests check the
 * conversation rows, the three unread badges against the server's counts, and where each row
 * leads. They also cover refusing and then agreeing to a club request, and deleting a notice or a
 * system message by swiping. Answers from the app's lists arrive later, so each check waits with
 * waitUntil or waitForRow before reading or clicking rows.
 */
package com.zx.chatmodule.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zx.caohai.AppTest;
import com.zx.caohai.Ui;
import com.zx.chatmodule.R;
import com.zx.chatmodule.news.club_request.ClubRequestActivity;
import com.zx.chatmodule.news.notification_message.NotificationMessageActivity;
import com.zx.chatmodule.news.system_message.SystemMessageActivity;
import com.zx.chatmodule.wechat.WeChatActivity;

import org.junit.Before;
import org.junit.Test;

/** The message centre: unread counts and conversations, club requests, and the notice and system message lists. */
public class NewsTest extends AppTest {
    /**
     * Seeded user and club ids the tests act with.
     */
    private static final int RUNNER = 2, RIDER = 3, CLUB = 101; // 跑步达人, 骑行老张, 山城跑团 (led by user 1)

    /**
     * User 1's token, read after each sign-in and used for every check made at the server as that
     * user.
     */
    private String token;

    @Before
    public void signInFirst() {
        signIn();
        token = MMKV.defaultMMKV().decodeString("token");
    }

    @Test
    public void showsUnreadCountsAndConversationsWhoseRowsOpenTheChat() {
        // The nanoTime suffix makes the text unique to this run, so the row's last message can
        // only match the one just sent.
        String text = "周末见" + System.nanoTime();
        assertEquals(200, call("POST", "chatMsg/sendSingleMsg", "{\"toUserId\":1,\"type\":\"text\",\"text\":\"" + text + "\"}", tokenOf(RUNNER)).get("code").getAsInt());
        // A pending join request is made so the request badge has something to count.
        apply(RIDER);

        NewsActivity news = show(NewsActivity.class, intent(NewsActivity.class));
        RecyclerView list = news.findViewById(R.id.recyclerView);
        View runner = waitForRow(list, R.id.item_name, "跑步达人");
        assertEquals(text, this.<TextView>in(runner, R.id.item_message).getText().toString());
        // The badge on the conversation row must equal the server's unread count for that
        // conversation, which must be above zero.
        int unread = conversation(RUNNER).get("messageUnreadNumber").getAsInt();
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), this.<TextView>in(runner, R.id.badge_view_with_number).getText().toString());

        // Indexed by the server's count type minus one. Type 1 maps to the request badge, 2 to the
        // notice badge, 3 to the system badge.
        int[] badges = {R.id.badge_view_with_number, R.id.notification_message_number, R.id.systrem_message_number};
        for (JsonElement e : call("GET", "accountnotice/messageCount", null, token).getAsJsonArray("data")) {
            int type = e.getAsJsonObject().get("type").getAsInt(), num = e.getAsJsonObject().get("num").getAsInt();
            TextView badge = news.findViewById(badges[type - 1]);
            // A count of zero must hide its badge (GONE); a positive count must show exactly that
            // number.
            assertEquals("badge " + type, num > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
            if (num > 0) assertEquals(String.valueOf(num), badge.getText().toString());
        }
        assertEquals(View.VISIBLE, news.findViewById(R.id.badge_view_with_number).getVisibility()); // the request just made

        // Drops every activity start queued so far, so the next start read belongs to the row
        // click.
        clearStarted();
        runner.performClick();
        Intent chat = Ui.opened();
        assertEquals(WeChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(RUNNER, chat.getIntExtra("id", -1));
        // A one-to-one chat opens with type 1, and the club's group chat below opens with type 2
        // and the club's id.
        assertEquals(1, chat.getIntExtra("type", -1));
        assertEquals("跑步达人", chat.getStringExtra("clubName"));

        waitForRow(list, R.id.item_name, "山城跑团").performClick();
        Intent group = Ui.opened();
        assertEquals(CLUB, group.getIntExtra("id", -1));
        assertEquals(2, group.getIntExtra("type", -1));

        news.findViewById(R.id.club_request).performClick();
        assertEquals(ClubRequestActivity.class.getName(), Ui.opened().getComponent().getClassName());
    }

    @Test
    public void aClubRequestIsRefusedThenAgreedTo() {
        apply(RIDER);
        ClubRequestActivity requests = opened(ClubRequestActivity.class);
        RecyclerView list = requests.findViewById(R.id.recyclerView);
        View row = waitForRow(list, R.id.item_name, "骑行老张");
        assertEquals("申请加入山城跑团", this.<TextView>in(row, R.id.item_remaks).getText().toString());
        // Whatever happens inside, the finally block runs, so the rider leaves the club even when
        // an assertion fails.
        try {
            row.findViewById(R.id.item_refuse).performClick();
            // The refusal reaches the server later, so the test waits for the request to leave the
            // pending list before checking membership.
            waitUntil("the refusal", () -> !pending(RIDER));
            assertFalse(member(RIDER));
            waitUntil("the row to go", () -> !Ui.column(list, R.id.item_name).contains("骑行老张"));

            // A fresh request from the same user must show up again after a pull-down refresh.
            apply(RIDER);
            Ui.tick(); // the first refresh's closing animation ends, so the next refresh is taken
            ((SmartRefreshLayout) requests.findViewById(R.id.smartRefreshLayout)).autoRefresh();
            Ui.tick();
            waitForRow(list, R.id.item_name, "骑行老张").findViewById(R.id.item_agree).performClick();
            waitUntil("the agreement", () -> member(RIDER));
            assertFalse(pending(RIDER));
        } finally {
            call("POST", "member/outClubMember", "{\"clubId\":" + CLUB + "}", tokenOf(RIDER)); // as the seed had it
        }
    }

    @Test
    public void aNoticeSwipedAwayIsDeletedAtTheServer() {
        swipeDeletesTheFirst(opened(NotificationMessageActivity.class), "accountnotice/page");
    }

    @Test
    public void aSystemMessageSwipedAwayIsDeletedAtTheServer() {
        swipeDeletesTheFirst(opened(SystemMessageActivity.class), "sysmsg/page");
    }

    /** Opens the first row's swipe menu and taps 删除: the row leaves the screen and the server. */
    private void swipeDeletesTheFirst(Activity screen, String page) {
        SwipeRecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil("the list", () -> list.getChildCount() > 0);
        // Reads the server's first record. Its title must match the list's first visible row, so
        // the row deleted below is known by id.
        JsonObject first = call("GET", page + "?current=1&size=100", null, token).getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject();
        int rows = list.getAdapter().getItemCount();
        assertEquals(first.get("title").getAsString(), this.<TextView>in(list.getChildAt(0), R.id.item_name).getText().toString());

        // Opens the first row's right menu. settle() lets the open finish before the menu's first
        // item is taken as the delete button.
        list.smoothOpenRightMenu(0);
        settle();
        View delete = menuOf(list.getChildAt(0)).getChildAt(0);
        assertEquals("删除", this.<TextView>in(delete, View.NO_ID).getText().toString());
        delete.performClick();
        // The adapter shrinks by one at once. The server's removal is then awaited by polling
        // until no record has the deleted id.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        waitUntil("the server to drop it", () -> {
            for (JsonElement r : call("GET", page + "?current=1&size=100", null, token).getAsJsonObject("data").getAsJsonArray("records"))
                if (r.getAsJsonObject().get("id").getAsInt() == first.get("id").getAsInt()) return false;
            return true;
        });
    }

    // ------------------------------------------------------------------ helpers

    /** Shows a list screen and lets its first pull-down (started with a delay and animated) run. */
    private static <T extends Activity> T opened(Class<T> type) {
        // Ui.tick() is called once after showing, so the delayed first refresh runs before the
        // caller reads rows.
        T a = show(type, intent(type));
        Ui.tick();
        return a;
    }

    /**
     * Searches depth-first for a SwipeMenuView that has children. It returns the first one found,
     * or null when none is found.
     */
    private static SwipeMenuView menuOf(View v) {
        if (v instanceof SwipeMenuView && ((SwipeMenuView) v).getChildCount() > 0) return (SwipeMenuView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SwipeMenuView m = menuOf(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        return null;
    }

    /** The view with this id under v, or with NO_ID the first TextView. */
    @SuppressWarnings("unchecked")
    private <T extends View> T in(View v, int id) {
        // With a real id this is findViewById. With NO_ID the search is depth-first and returns
        // the first TextView, or null.
        if (id != View.NO_ID) return (T) v.findViewById(id);
        if (v instanceof TextView) return (T) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = in(((ViewGroup) v).getChildAt(i), id);
            if (t != null) return t;
        }
        return null;
    }

    private static View waitForRow(RecyclerView list, int viewId, String text) {
        // Waits for the text to appear among the rows, then returns the row that shows it.
        waitUntil("a row showing " + text, () -> Ui.column(list, viewId).contains(text));
        return Ui.row(list, viewId, text);
    }

    private static void clearStarted() {
        // getNextStartedActivity removes one queued start each call, so looping until null empties
        // the queue.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }

    private static String tokenOf(int user) {
        // Users are logged in by number: the username is a fixed prefix followed by user − 1, so
        // user 2 ends in 1 and user 3 ends in 2. All share one password.
        return call("POST", "auth/login", "{\"username\":\"1380000000" + (user - 1) + "\",\"password\":\"123456\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The user asks to join 山城跑团 (the server refuses a second open request, which is fine here). */
    private static void apply(int user) {
        // The result is not checked, so a refused repeat request does not fail the test.
        call("POST", "apply/saveApply", "{\"clubId\":" + CLUB + ",\"type\":0}", tokenOf(user));
    }

    private boolean pending(int user) {
        // Looks for the user among the first 100 records of user 1's join requests.
        for (JsonElement r : call("GET", "apply/pageInform?current=1&size=100", null, token).getAsJsonObject("data").getAsJsonArray("records"))
            if (r.getAsJsonObject().get("userId").getAsInt() == user) return true;
        return false;
    }

    private boolean member(int user) {
        // Reads the club's members as user 1 and reports whether the user is among them.
        for (JsonElement m : call("GET", "member/page?clubId=" + CLUB, null, token).getAsJsonObject("data").getAsJsonArray("members"))
            if (m.getAsJsonObject().get("userId").getAsInt() == user) return true;
        return false;
    }

    private JsonObject conversation(int user) {
        // Matches only conversations of type "user" with that user id, and throws an
        // AssertionError when none is found.
        for (JsonElement c : call("GET", "chatMsg/getMessageList?current=1&size=100", null, token).getAsJsonArray("data"))
            if (c.getAsJsonObject().get("messageType").getAsString().equals("user") && c.getAsJsonObject().get("messageId").getAsInt() == user)
                return c.getAsJsonObject();
        throw new AssertionError("no conversation with " + user);
    }
}
