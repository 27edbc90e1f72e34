/*
 * Drives the chat screen WeChatActivity under Robolectric against the server. Each test signs in
 * as user 1 and opens the chat with RUNNER or the group of CLUB. It acts through the views, then
 * checks the rows shown in the RecyclerView and the messages the server stored. The other user's
 * messages are posted through the server's HTTP API with that user's own token, and they reach the
 * open chat only over the socket service set up in signInAndServe. Uploads, sends and pushes
 * finish asynchronously, so checks go through waitUntil, settle and sentSince, which poll until a
 * condition holds.
 */
package com.zx.chatmodule.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.Ui;
import com.zx.caohai.ui.home.club.details.ClubDetailsActivity;
import com.zx.caohai.ui.home.club.details.my_circle.MyCircleActivity;
import com.zx.caohai.ui.home.club_activities.event_details.EventDetailsActivity;
import com.zx.caohai.ui.map.SeachMapActivity;
import com.zx.caohai.ui.shop.ShopDetailsActivity;
import com.zx.chatmodule.R;
import com.zx.chatmodule.websocket.JWebSocketClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chat screen, 1:1 (type 1, a user id) and group (type 2, a club id), against the stub server and its socket. */
public class WeChatTest extends AppTest {
    /**
     * Used as the other party of every 1:1 chat and as send()'s fromUser, which turns it into a
     * login name.
     */
    private static final int RUNNER = 2; // 跑步达人, who may message user 1
    private static final int CLUB = 101; // 山城跑团, user 1 leads it

    private ServiceController<JWebSocketClientService> service;
    /**
     * User 1's token, read only after signIn() has stored it. userMsgs() and groupMsgs() query the
     * server as user 1 with it.
     */
    private String token;

    @Before
    public void signInAndServe() {
        signIn();
        token = MMKV.defaultMMKV().decodeString("token");
        // Robolectric creates no service on bindService: the chat's socket service is created here and handed out.
        service = Robolectric.buildService(JWebSocketClientService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), JWebSocketClientService.class), service.get().onBind(null));
        // Tests that expect a push (send() and then a waitUntil on a row) need the socket to be
        // open before they act.
        waitUntil("the chat socket", () -> service.get().getClient().isOpen());
    }

    @After
    public void stopService() {
        service.destroy();
    }

    @Test
    public void sendsTextWithAnEmojiAndShowsItAgainOnReopening() {
        WeChatActivity chat = chat(1, RUNNER, "跑步达人");
        assertEquals("跑步达人", ((TextView) chat.findViewById(R.id.title_content)).getText().toString());
        EditText input = chat.findViewById(R.id.chat_Content);
        input.setText("一起跑");
        // The emoji panel has to be opened and settled before the ViewPager has a first page whose
        // first key can be clicked.
        chat.findViewById(R.id.chat_emoji_img).performClick();
        settle();
        RecyclerView firstPage = (RecyclerView) ((ViewPager) chat.findViewById(R.id.vp_emoji)).getChildAt(0);
        firstPage.getChildAt(0).performClick();
        // The code point is above 0xFFFF, so Character.toChars gives a surrogate pair, and the
        // input must hold both chars.
        String text = "一起跑" + new String(Character.toChars(0x1F600));
        assertEquals("the emoji key types its character", text, input.getText().toString());

        // The server's message count before sending. sentSince only looks at entries from this
        // index on, so older text messages can't satisfy it.
        int before = userMsgs().size();
        chat.findViewById(R.id.btnSend).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(1, row(chat, R.id.chat_item_content_text, text).getItemViewType()); // 1 = sent text
        JsonObject sent = sentSince(before, "text");
        assertEquals(text, sent.get("text").getAsString());
        assertEquals(1, sent.get("createUserId").getAsInt());

        // A new activity shows the row again, so it came from storage or the server and not from
        // the first screen's list.
        WeChatActivity again = chat(1, RUNNER, "跑步达人");
        assertEquals(1, row(again, R.id.chat_item_content_text, text).getItemViewType());
    }

    @Test
    public void pullingDownShowsWhatTheOtherUserWrote() {
        // The nanoTime suffix keeps the text unique, so the lookups can't match messages that
        // earlier runs left on the server.
        String text = "历史消息" + System.nanoTime();
        send(RUNNER, "{\"toUserId\":1,\"type\":\"text\",\"text\":\"" + text + "\"}");
        settle(); // its push reaches no open chat
        String mine = "我说过" + System.nanoTime();
        // Sending one message first leaves a stored row for the next chat to open with. The
        // pull-down then has to load the other user's older message.
        int before = userMsgs().size();
        WeChatActivity first = chat(1, RUNNER, "跑步达人");
        ((EditText) first.findViewById(R.id.chat_Content)).setText(mine);
        first.findViewById(R.id.btnSend).performClick();
        sentSince(before, "text");

        WeChatActivity chat = chat(1, RUNNER, "跑步达人"); // opens with the stored row
        ((SmartRefreshLayout) chat.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // Uses typeOf, which reads the adapter's data, because loaded history may sit off screen,
        // where rows() can't see it.
        waitUntil("the server's history", () -> typeOf(chat, text) == 2); // 2 = received text
        assertEquals(1, typeOf(chat, mine)); // 1 = sent text
    }

    @Test
    public void aMessagePushedByTheServerAppearsInTheOpenChat() {
        WeChatActivity chat = chat(1, RUNNER, "跑步达人");
        String inGroup = "群里说" + System.nanoTime();
        // 13800000001 is RUNNER's login name (see send(): user 2 gives "1380000000" + 1). So the
        // group message below comes from the same sender as the 1:1 push.
        JsonObject login = call("POST", "auth/login", "{\"username\":\"13800000001\",\"password\":\"123456\"}", null);
        call("POST", "chatMsg/sendGroupMsg", "{\"groupId\":" + CLUB + ",\"type\":\"text\",\"text\":\"" + inGroup + "\"}",
                login.getAsJsonObject("data").get("token").getAsString());
        String text = "在吗" + System.nanoTime();
        send(RUNNER, "{\"toUserId\":1,\"type\":\"text\",\"text\":\"" + text + "\"}");
        waitUntil("the pushed message", () -> rowOrNull(chat, R.id.chat_item_content_text, text) != null);
        assertEquals(2, row(chat, R.id.chat_item_content_text, text).getItemViewType());
        assertEquals("the sender's group message stays out of the 1:1 chat", null, rowOrNull(chat, R.id.chat_item_content_text, inGroup));
    }

    @Test
    public void imagesAndFilesGoUpAndAreSent() throws Exception {
        WeChatActivity chat = chat(1, RUNNER, "跑步达人");
        chat.findViewById(R.id.chat_add).performClick();
        // Red envelopes only toast. Nothing is sent, so this happens before the message count is
        // taken.
        chat.findViewById(R.id.modoule_red_envelopes).performClick();
        settle();
        assertEquals("此功能开发中...", ShadowToast.getTextOfLatestToast());

        int before = userMsgs().size();
        chat.findViewById(R.id.modoule_photo).performClick();
        LocalMedia photo = new LocalMedia();
        // The file holds a few text bytes, not an image. Only the .png ending of the uploaded URL
        // is checked.
        photo.setCompressPath(file("photo.png", "png-bytes").getPath());
        picked(chat, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        String url = sentSince(before, "image").get("imgUrl").getAsString();
        assertTrue(url, url.endsWith(".png"));
        // The newest message is the last attached row, so it must be the image just sent.
        assertEquals(3, rows(chat).get(rows(chat).size() - 1).getItemViewType()); // 3 = sent image

        chat.findViewById(R.id.modoule_send_files).performClick();
        // The file picker's result carries the path under "result_file_path".
        picked(chat, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file("plan.txt", "周六 20:00").getPath()));
        assertEquals(7, row(chat, R.id.msg_tv_file_name, "plan.txt").getItemViewType()); // 7 = sent file
        // The same `before` is reused: the type filter tells the file message apart from the image
        // sent above.
        assertEquals("plan.txt", sentSince(before, "file").get("mediaName").getAsString());
    }

    @Test
    public void aPlaceFromTheMapIsSentAndLaterUploadsStillSend() throws Exception {
        WeChatActivity chat = chat(1, RUNNER, "跑步达人");
        int before = userMsgs().size();
        chat.findViewById(R.id.modoule_position).performClick();
        // Also checks that SeachMapActivity was the screen started. Its result is handed back with
        // result code 2000 instead of RESULT_OK.
        picked(chat, SeachMapActivity.class, 2000, new Intent().putExtra("address", "重庆市渝中区解放碑民族路88号").putExtra("w", 29.5581).putExtra("l", 106.5776)
                .putExtra("province", "重庆市").putExtra("city", "重庆市").putExtra("district", "渝中区"));
        row(chat, R.id.item_address, "重庆市渝中区解放碑民族路88号");
        JsonObject place = sentSince(before, "location");
        assertEquals("重庆市渝中区解放碑民族路88号", place.get("text").getAsString());
        assertEquals("29.5581", place.get("latitude").getAsString());
        assertEquals("106.5776", place.get("longitude").getAsString());
        // The map snapshot the chat uploaded is the image URL the location message carries.
        assertEquals("the uploaded snapshot", chat.getImgUrlBitmap(), place.get("imgUrl").getAsString());
        assertTrue(chat.getImgUrlBitmap(), chat.getImgUrlBitmap().endsWith(".jpg"));

        // A photo picked after the location must still reach the server, as the test name states.
        chat.findViewById(R.id.modoule_photo).performClick();
        LocalMedia photo = new LocalMedia();
        photo.setCompressPath(file("after.png", "png-bytes").getPath());
        picked(chat, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        sentSince(before, "image");
    }

    @Test
    public void shareCardsAreSentIntoTheGroupAndOpenTheirScreens() {
        Object[][] cards = {
                // sharetype, typeStatic, type at the server, card view, screen it opens
                {1, 1, "circle", R.id.item_layout_circle, MyCircleActivity.class},
                {1, 2, "square", R.id.item_layout_square, MyCircleActivity.class},
                {2, -1, "club", R.id.item_layout_club, ClubDetailsActivity.class},
                {3, -1, "activity", R.id.item_layout_activity, EventDetailsActivity.class},
                {4, -1, "goods", R.id.item_layout_shop, ShopDetailsActivity.class},
        };
        for (Object[] c : cards) {
            // Counted again for each card, so each iteration only sees the share message it
            // caused.
            int before = groupMsgs().size();
            WeChatActivity chat = show(WeChatActivity.class, intent(WeChatActivity.class).putExtra("type", 2).putExtra("id", CLUB)
                    .putExtra("clubName", "山城跑团").putExtra("sharetype", (int) c[0]).putExtra("typeStatic", (int) c[1])
                    .putExtra("eventId", 301).putExtra("title", "南山夜跑").putExtra("img", "http://127.0.0.1/a.png")
                    .putExtra("clubLogo", "http://127.0.0.1/l.png").putExtra("quoteName", "山城跑团").putExtra("content", "报名从速"));
            Ui.tick(); // the card's popup shows after a delay
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            assertTrue(c[2] + " popup", popup.isShowing());
            popup.getContentView().findViewById(R.id.pop_share).performClick();
            // 301 is the eventId extra given to the chat, so the server got the shared card's
            // data.
            assertEquals(301, sentSince(true, before, (String) c[2]).get("eventId").getAsInt());

            // Drains the intents started so far, so Ui.opened() reports the screen this card click
            // opens.
            clearStarted();
            // The last attached row is the card just shared.
            rows(chat).get(rows(chat).size() - 1).itemView.findViewById((int) c[3]).performClick();
            Intent opened = Ui.opened();
            assertEquals(c[2] + " card", ((Class<?>) c[4]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void aPlaceTheOtherUserSentOpensNavigationThere() {
        WeChatActivity chat = chat(1, RUNNER, "跑步达人");
        send(RUNNER, "{\"toUserId\":1,\"type\":\"location\",\"text\":\"南岸区南山路1号\",\"eventTitle\":\"南山体育公园\","
                + "\"latitude\":\"29.55\",\"longitude\":\"106.6\"}");
        waitUntil("the pushed place", () -> rowOrNull(chat, R.id.item_street, "南岸区南山路1号") != null);
        // Installs a package under that name, so the navigation popup has a map app to choose.
        PackageInfo tencentMap = new PackageInfo();
        tencentMap.packageName = "com.tencent.map";
        shadowOf(app().getPackageManager()).installPackage(tencentMap);

        clearStarted();
        row(chat, R.id.item_street, "南岸区南山路1号").itemView.findViewById(R.id.item_navigation).performClick();
        PopupWindow choices = shadowOf(app()).getLatestPopupWindow();
        choices.getContentView().findViewById(R.id.pop_tengxun).performClick();
        Intent navigation = Ui.opened();
        assertEquals("com.tencent.map", navigation.getPackage());
        assertEquals("南岸区南山路1号", navigation.getData().getQueryParameter("to"));
        // Coordinates go out as "latitude,longitude", taken from the pushed message's strings
        // ("29.55" and "106.6").
        assertEquals("29.55,106.6", navigation.getData().getQueryParameter("tocoord"));
        // Picking a map app dismisses the choice popup.
        assertFalse(choices.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    private static WeChatActivity chat(int type, int id, String name) {
        // Type 1 takes a user id and type 2 a club id. The clubName extra becomes the title (see
        // the first test).
        return show(WeChatActivity.class, intent(WeChatActivity.class).putExtra("type", type).putExtra("id", id).putExtra("clubName", name));
    }

    /** Hands the chat the result of the screen it started for a result (a picker, the map). */
    private static void picked(WeChatActivity chat, int resultCode, Intent data) {
        // Passes no screen, so the started activity's class is not checked.
        picked(chat, null, resultCode, data);
    }

    private static void picked(WeChatActivity chat, Class<?> screen, int resultCode, Intent data) {
        // Polls because the screen may be started only after asynchronous work.
        waitUntil("a screen started for a result", () -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        if (screen != null) assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // receiveResult looks up the request code the intent was started with and delivers the
        // result to onActivityResult.
        shadowOf(chat).receiveResult(started.intent, resultCode, data);
        // Lets the upload or send that the result starts proceed before the caller checks
        // anything.
        settle();
    }


    private static File file(String name, String content) throws Exception {
        // Lives in the app's cache dir. A file of the same name is overwritten on each call.
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static void clearStarted() {
        // The empty body is enough: each call takes one intent off the queue, until none is left.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
    }

    private static List<RecyclerView.ViewHolder> rows(WeChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        List<RecyclerView.ViewHolder> l = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are missing. typeOf covers
        // those.
        for (int i = 0; i < list.getChildCount(); i++) l.add(list.getChildViewHolder(list.getChildAt(i)));
        return l;
    }

    /** The shown row whose view viewId reads text. */
    private static RecyclerView.ViewHolder rowOrNull(WeChatActivity chat, int viewId, String text) {
        for (RecyclerView.ViewHolder h : rows(chat)) {
            View v = h.itemView.findViewById(viewId);
            // Rows of other view types may not have viewId, hence the instanceof check, which also
            // rejects null.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return h;
        }
        return null;
    }

    /** The row type of the listed message with this text, shown or scrolled off (-1: not listed). */
    private static int typeOf(WeChatActivity chat, String text) {
        WeChatAdapter list = chat.getWeChatAdapter();
        // The data index is the adapter position, so getItemViewType(i) is the type of that
        // message's row.
        for (int i = 0; i < list.getData().size(); i++) if (text.equals(list.getData().get(i).getText())) return list.getItemViewType(i);
        return -1;
    }

    private static RecyclerView.ViewHolder row(WeChatActivity chat, int viewId, String text) {
        // Settles first, so posted adapter updates and layout have made the row a child.
        settle();
        RecyclerView.ViewHolder h = rowOrNull(chat, viewId, text);
        if (h == null) throw new AssertionError("no row shows " + text);
        return h;
    }

    /** Sends a 1:1 message as another user, as their app would. */
    private static void send(int fromUser, String json) {
        // fromUser 2 gives the login name 13800000001, and all users share the password 123456.
        JsonObject login = call("POST", "auth/login", "{\"username\":\"1380000000" + (fromUser - 1) + "\",\"password\":\"123456\"}", null);
        String theirs = login.getAsJsonObject("data").get("token").getAsString();
        // Fails the test unless the server accepted the message with code 200.
        assertEquals(200, call("POST", "chatMsg/sendSingleMsg", json, theirs).get("code").getAsInt());
    }

    /** The server's messages between user 1 and RUNNER, oldest first. */
    private JsonArray userMsgs() {
        // A single page of 1000 is taken to hold every message, so the index `before` stays
        // comparable across calls.
        return call("GET", "chatMsg/getUserMsgList?toUserId=" + RUNNER + "&current=1&size=1000", null, token)
                .getAsJsonObject("data").getAsJsonArray("records");
    }

    private JsonArray groupMsgs() {
        return call("GET", "chatMsg/getGroupMsg?gid=" + CLUB + "&current=1&size=1000", null, token)
                .getAsJsonObject("data").getAsJsonArray("records");
    }

    private JsonObject sentSince(int before, String type) {
        return sentSince(false, before, type);
    }

    /** Waits for a message of this type among those the server got after the first `before` ones (1:1 or group). */
    private JsonObject sentSince(boolean group, int before, String type) {
        // A one-element array lets the lambda hand its result out.
        JsonObject[] found = new JsonObject[1];
        waitUntil("a " + type + " message at the server", () -> {
            JsonArray l = group ? groupMsgs() : userMsgs();
            // Each poll scans every entry after `before` and keeps the last match of the type.
            for (int i = before; i < l.size(); i++)
                if (type.equals(l.get(i).getAsJsonObject().get("type").getAsString())) found[0] = l.get(i).getAsJsonObject();
            return found[0] != null;
        });
        return found[0];
    }
}
