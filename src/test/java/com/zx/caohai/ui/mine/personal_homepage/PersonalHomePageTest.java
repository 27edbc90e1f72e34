/*
 * Checks the personal page for the signed-in user and for another user, the fans list and the
 * information editor. Each check is made against server calls that use the session token from
 * MMKV. page() opens a personal page and waits until its post list has rows, so every page used
 * here must have at least one post. titles() fetches the server's post titles in order, so they
 * can be compared with the list row by row. After the edits, me() reads the current user back from
 * the server.
 */
package com.zx.caohai.ui.mine.personal_homepage;

import static com.zx.caohai.Ui.column;
import static com.zx.caohai.Ui.row;
import static com.zx.caohai.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.Ui;
import com.zx.caohai.ui.mine.personal_homepage.fans.FanSActivity;
import com.zx.caohai.ui.mine.personal_homepage.personal_information.PersonalInformationActivity;
import com.zx.chatmodule.wechat.WeChatActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** 个人主页 (mine and another user's), my fans, and 信息编辑. */
public class PersonalHomePageTest extends AppTest {
    private static String token() {
        return MMKV.defaultMMKV().decodeString("token");
    }

    private static List<String> titles(String path) {
        List<String> titles = new ArrayList<>();
        for (JsonElement p : call("GET", path, null, token()).getAsJsonObject("data").getAsJsonArray("records"))
            titles.add(p.getAsJsonObject().get("title").getAsString());
        return titles;
    }

    private static PersonalHomePageActivity page(Intent intent) {
        PersonalHomePageActivity page = show(PersonalHomePageActivity.class, intent);
        RecyclerView posts = page.findViewById(R.id.details_recyclerView);
        // A page whose posts never load does not satisfy this wait.
        waitUntil("the posts", () -> posts.getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void myPageShowsMeAndMyPosts() {
        // signIn() uses the seeded account, whose posts include "周末南山夜跑"; type 1 selects the view
        // of one's own page.
        signIn();
        PersonalHomePageActivity page = page(intent(PersonalHomePageActivity.class).putExtra("type", 1));
        assertEquals("潮嗨小王", text(page.findViewById(R.id.personal_name)));
        List<String> mine = titles("content/getMyArticlesByPage?currentPage=1&pageSize=10&keyword=");
        assertTrue(mine.contains("周末南山夜跑"));
        // The list must match the server's first ten titles exactly and in the same order.
        assertEquals(mine, column(page.findViewById(R.id.details_recyclerView), R.id.item_title));

        page.findViewById(R.id.ic_club_edit).performClick();
        started(PersonalInformationActivity.class);
        page.findViewById(R.id.personal_fans).performClick();
        Intent fans = Ui.opened();
        assertEquals(FanSActivity.class.getName(), fans.getComponent().getClassName());
        // The fans screen receives the page owner's id as an int extra, which is 1 for the seeded
        // account.
        assertEquals(1, fans.getIntExtra("userId", 0));
    }

    @Test
    public void anotherUsersPageShowsTheirPostsAndIsFollowed() {
        Ui.signInNew();
        // Another user's page takes type 2 and the user id as the String "2"; in this view the
        // edit button is hidden.
        PersonalHomePageActivity page = page(intent(PersonalHomePageActivity.class).putExtra("type", 2).putExtra("userId", "2"));
        assertEquals("跑步达人", text(page.findViewById(R.id.personal_name)));
        assertEquals(View.GONE, page.findViewById(R.id.ic_club_edit).getVisibility());
        List<String> theirs = titles("content/getOtherArticlesByPage?currentPage=1&pageSize=10&keyword=&userId=2");
        assertTrue(theirs.contains("跑后拉伸要点"));
        assertEquals(theirs, column(page.findViewById(R.id.details_recyclerView), R.id.item_title));

        View follow = page.findViewById(R.id.my_follow);
        assertEquals("关注", text(follow));
        follow.performClick();
        // Each click toggles the label between "关注" and "已关注", and the server's attentionFlag for
        // user 2 follows it, going to 1 and then back to 0.
        waitUntil("the follow", () -> "已关注".equals(text(follow)));
        assertEquals(1, call("GET", "user/getOtherUser?userId=2", null, token()).getAsJsonObject("data").get("attentionFlag").getAsInt());
        follow.performClick();
        waitUntil("the unfollow", () -> "关注".equals(text(follow)));
        assertEquals(0, call("GET", "user/getOtherUser?userId=2", null, token()).getAsJsonObject("data").get("attentionFlag").getAsInt());

        page.findViewById(R.id.club_details_icon).performClick();
        Intent chat = Ui.opened();
        assertEquals(WeChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the other user's id as the int 2, along with type 1.
        assertEquals(2, chat.getIntExtra("id", 0));
        assertEquals(1, chat.getIntExtra("type", 0));
    }

    @Test
    public void aFanIsFollowedBack() {
        int me = Ui.signInNew().get("id").getAsInt();
        JsonObject login = new JsonObject();
        login.addProperty("username", "13800000001");
        login.addProperty("password", "123456");
        // Logs in a second seeded account through "auth/login" and uses its token to follow the
        // new user, so the new user has exactly one fan.
        String fan = call("POST", "auth/login", login.toString(), null).getAsJsonObject("data").get("token").getAsString();
        call("GET", "user/relation/attentionUser?status=1&userId=" + me, null, fan);

        FanSActivity fans = show(FanSActivity.class, intent(FanSActivity.class).putExtra("userId", me).putExtra("queryType", 1).putExtra("type", 1));
        assertEquals("我的粉丝", text(fans.findViewById(R.id.title_content)));
        Ui.tick();
        RecyclerView rows = fans.findViewById(R.id.recyclerView);
        waitUntil("my fans", () -> rows.getAdapter().getItemCount() == 1);
        // The fan's row is found by the name "跑步达人"; its checkbox reads "回关" because the new user
        // does not follow back yet.
        View back = row(rows, R.id.item_name, "跑步达人").findViewById(R.id.item_checkbox);
        assertEquals("回关", text(back));

        back.performClick();
        // User 2 is the fan, so user 2's attentionFlag, read with the new user's token, turns 1
        // once the follow-back reaches the server.
        waitUntil("the follow back", () -> call("GET", "user/getOtherUser?userId=2", null, token())
                .getAsJsonObject("data").get("attentionFlag").getAsInt() == 1);
    }

    @Test
    public void myInformationIsEditedAndSavedAtOnce() throws Exception {
        Ui.signInNew();
        PersonalInformationActivity info = show(PersonalInformationActivity.class, intent(PersonalInformationActivity.class));
        SuperTextView nickname = info.findViewById(R.id.information_nickname);
        // A new account's nickname starts with "用户", so this wait passes once the information has
        // loaded.
        waitUntil("my information", () -> nickname.getRightString().startsWith("用户"));

        nickname.performClick();
        View popup = info.getChangeNicknamePopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.pop_nickname)).setText("山城小李");
        popup.findViewById(R.id.tv_sures).performClick();
        // The nickname popup saves on its confirm button, and the row shows the new name after the
        // server call.
        waitUntil("the new nickname", () -> "山城小李".equals(nickname.getRightString()));

        info.findViewById(R.id.information_gender).performClick();
        info.getGenderPopupWindow().getContentView().findViewById(R.id.pop_famale).performClick();
        // Choosing "pop_famale" shows "女" and stores gender 2 on the server.
        waitUntil("the gender", () -> "女".equals(((SuperTextView) info.findViewById(R.id.information_gender)).getRightString()));

        info.findViewById(R.id.information_region).performClick();
        info.getProvinceCityPop().getContentView().findViewById(R.id.sure_tv).performClick();
        SuperTextView region = info.findViewById(R.id.information_region);
        // Confirming the region popup without changing it still saves a region, shown as three
        // space-separated parts.
        waitUntil("the region", () -> region.getRightString().split(" ").length == 3);

        info.findViewById(R.id.information_avatar).performClick();
        info.getCaramPopupWindow().getContentView().findViewById(R.id.pop_video).performClick();
        // The camera popup's "pop_video" item starts a picker; its request intent comes back with
        // a picked image as the result.
        shadowOf(info).receiveResult(Ui.opened(), Activity.RESULT_OK, Ui.picked());

        // Polls the server until avatarUrl no longer contains "/seed/", so the assertions below
        // see every edit saved.
        waitUntil("the uploaded avatar", () -> !me().get("avatarUrl").getAsString().contains("/seed/"));
        JsonObject me = me();
        assertEquals("山城小李", me.get("nickName").getAsString());
        assertEquals(2, me.get("gender").getAsInt());
        // The region row shows the server's provinces, city and district joined by single spaces.
        assertEquals(region.getRightString(), me.get("provinces").getAsString() + " " + me.get("city").getAsString() + " " + me.get("district").getAsString());
    }

    private static JsonObject me() {
        return call("GET", "user/getCurrentUser/simple", null, token()).getAsJsonObject("data");
    }
}
