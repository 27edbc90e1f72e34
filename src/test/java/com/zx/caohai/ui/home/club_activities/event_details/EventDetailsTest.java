/*
 * Exercises EventDetailsActivity as different users: a non-member, a member before and after
 * registering, and the club's leader, each against activities built for the test. Every test opens
 * the screen with open(), which waits for the activity's name to load, then clicks and checks the
 * text shown, the intent started next, a popup, a toast or the server's state read back
 * afterwards. Some tests move an activity's times on the server, with end() or an addActivity
 * call, to reach states such as not yet open or ended, and then reopen the screen so it loads
 * them. The paid-join tests leave the payment part to joinPayingByBalance and payRequest.
 */
package com.zx.caohai.ui.home.club_activities.event_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club.details.ClubDetailsActivity;
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.CreateActiveActivity;
import com.zx.caohai.ui.home.club_activities.registration_activities.RegistrationActivitiesActivity;
import com.zx.caohai.ui.home.club_activities.registration_list.RegistrationListActivity;
import com.zx.caohai.ui.mine.my_concerns.MyConcernsActivity;
import com.zx.chatmodule.wechat.WeChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** EventDetailsActivity: the activity, its club, registering, cancelling, signing in, the organiser's actions, sharing, paid joins. */
public class EventDetailsTest extends EventsFixture {

    /**
     * The activity id goes as a string extra; waiting for a non-empty name means the details have
     * loaded, and settle() lets the rest of the screen finish before any check.
     */
    private static EventDetailsActivity open(int activityId) {
        EventDetailsActivity a = show(EventDetailsActivity.class, intent(EventDetailsActivity.class).putExtra("activityId", "" + activityId));
        waitUntil("the activity", () -> !text(a, R.id.activity_Name).isEmpty());
        settle();
        return a;
    }

    /**
     * True only for VISIBLE, so INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(EventDetailsActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Moves an activity of the leader's club into the past: it has ended. */
    private static void end(User leader, int club, int id) {
        // Reposts the activity under its own id with the start two days ago and the apply end
        // three days ago, both in the past; the name is replaced as well.
        ok("POST", "activity/addActivity", json("id", id, "clubId", club, "activityName", "已结束的活动" + id, "startTime", inDays(-2),
                "applyEnd", inDays(-3)).toString(), leader);
    }

    @Test
    public void showsTheActivityNavigatesToItAndFollowsItsClub() {
        User leader = newUser();
        int club = newClub(leader, 0, true);
        int id = newActivity(leader, club, "江边夜跑" + seq(), "15", 2);
        User me = actAs(newUser());
        // The server's copy is read as this viewer, so the expected texts below follow whatever
        // the server formats rather than values written in the test.
        JsonObject server = activity(me, id);

        EventDetailsActivity a = open(id);
        assertEquals(server.get("activityName").getAsString(), text(a, R.id.activity_Name));
        assertEquals("活动时间：" + server.get("startTime").getAsString(), text(a, R.id.apply_Start));
        assertEquals("截止日期：" + server.get("applyEnd").getAsString(), text(a, R.id.apply_End));
        // No one has registered yet, so the count starts at zero.
        assertTrue(texts(a.findViewById(R.id.apply_Num)).contains("0/30人"));
        assertEquals("渝北区体育馆", text(a, R.id.detailed_Address));
        assertEquals(server.get("clubName").getAsString(), text(a, R.id.my_circle_nickName));
        // The fee "15" given when the activity was made is shown with the unit appended.
        assertEquals("15元", text(a, R.id.details_amount));
        assertEquals("立即报名", text(a, R.id.people_sign_up));

        a.findViewById(R.id.detailed_Address).performClick();
        click(popup(), "腾讯地图");
        settle();
        // With no map app installed, choosing it only gives the not-installed toast.
        assertEquals("尚未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        PackageInfo map = new PackageInfo();
        map.packageName = "com.tencent.map";
        // Registering a package named com.tencent.map with the shadow package manager is enough
        // for the screen to treat the app as installed.
        shadowOf(app().getPackageManager()).installPackage(map);
        a.findViewById(R.id.detailed_Address).performClick();
        click(popup(), "腾讯地图");
        Intent nav = next();
        assertEquals("com.tencent.map", nav.getPackage());
        // The navigation intent is addressed to that package and carries the destination in its
        // data string.
        assertTrue(nav.getDataString(), nav.getDataString().contains("tocoord=29.66,106.61"));

        ((CheckBox) a.findViewById(R.id.my_circle_checkbox)).performClick();
        // The follow is confirmed on the server by polling until the club reads isAttention 1 for
        // this user.
        waitUntil("the follow", () -> club(me, club).get("isAttention").getAsInt() == 1);

        a.findViewById(R.id.my_circle_nickName).performClick();
        // Tapping the club name opens its details with the club id as a string extra.
        assertEquals("" + club, next(ClubDetailsActivity.class).getStringExtra("clubId"));
    }

    @Test
    public void aMemberRegistersThenCancelsOrHelpsOthersRegister() {
        User leader = newUser();
        int club = newClub(leader, 0, true);
        int id = newActivity(leader, club, "羽毛球赛" + seq(), "0", 0);
        User me = actAs(newUser());
        join(me, club);

        EventDetailsActivity a = open(id);
        a.findViewById(R.id.people_sign_up).performClick();
        Intent register = next(RegistrationActivitiesActivity.class);
        assertEquals("" + id, register.getStringExtra("id"));
        assertEquals("0", register.getStringExtra("amount"));
        // Before registering, the button opens the registration screen with the activity id and
        // fee as strings and the charge type 0 this free activity was made with.
        assertEquals(0, register.getIntExtra("chargeType", -1));

        register(me, id, newCard(me, "小吴", "13911112222"));
        // The registration is made on the server, and the screen is opened again so it loads it.
        a = open(id);
        assertEquals("取消报名", text(a, R.id.people_sign_up));
        assertEquals("帮人报名", text(a, R.id.cancellation_of_registration));
        a.findViewById(R.id.people_sign_up).performClick();
        Intent cancel = next(RegistrationListActivity.class);
        assertEquals("" + id, cancel.getStringExtra("activityId"));
        assertEquals(2, cancel.getIntExtra("type", -1));
        // Once registered, the same button reads as cancel and leads to RegistrationListActivity
        // with type 2 and typeStatus 2, while the second button opens registration for others.
        assertEquals(2, cancel.getIntExtra("typeStatus", -1));
        a.findViewById(R.id.cancellation_of_registration).performClick();
        assertEquals("" + id, next(RegistrationActivitiesActivity.class).getStringExtra("id"));
    }

    @Test
    public void aRegisteredUserSignsInAfterTheActivityAndSeesTheValue() {
        User leader = newUser();
        int club = newClub(leader, 0, true);
        int id = newActivity(leader, club, "晨跑" + seq(), "0", 0);
        User me = actAs(newUser());
        join(me, club);
        register(me, id, newCard(me, "小郑", "13922223333"));
        end(leader, club, id);
        // The wallet score is read before signing in so the gain can be checked as a difference.
        int score = ok("GET", "wallet/score", null, me).getAsJsonObject().get("hiScore").getAsInt();

        EventDetailsActivity a = open(id);
        // For a registered user after the activity has ended, the organiser button reads as
        // sign-in.
        assertEquals("活动签到", text(a, R.id.editing_activities));
        a.findViewById(R.id.editing_activities).performClick();
        waitUntil("the value popup", () -> popupShowing() && texts(popup()).contains("活动签到成功"));
        assertTrue(texts(popup()), texts(popup()).contains("10"));
        assertEquals(1, registrations(me, id, 2).get(0).getAsJsonObject().get("isSign").getAsInt());
        // The popup shows a gain of 10, the registration is marked signed on the server, and the
        // score rose by exactly 10.
        assertEquals(score + 10, ok("GET", "wallet/score", null, me).getAsJsonObject().get("hiScore").getAsInt());
        click(popup(), "知道了");
        assertFalse(popupShowing());

        a = open(id);
        // Once signed in, reopening shows the ended label instead.
        assertEquals("活动已结束", text(a, R.id.has_ended));
    }

    @Test
    public void theOrganiserEditsListsRegistrationsHelpsAndPublishesAgain() {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        int notOpen = newActivity(leader, club, "未开放" + seq(), "0", 0);
        // Opening a day ahead and starting in six days leaves the activity not yet open for
        // registration; in that state the leader's button is edit.
        ok("POST", "activity/addActivity", json("id", notOpen, "clubId", club, "activityName", "未开放报名", "startTime", inDays(6),
                "openTime", inDays(1)).toString(), leader);
        EventDetailsActivity a = open(notOpen);
        assertEquals("编辑活动", text(a, R.id.editing_activities));
        a.findViewById(R.id.editing_activities).performClick();
        Intent edit = next(CreateActiveActivity.class);
        assertEquals(1, edit.getIntExtra("typeStatus", -1));
        assertEquals(1, edit.getIntExtra("editingtype", -1));
        assertEquals("" + notOpen, edit.getStringExtra("activityId"));
        // Editing opens CreateActiveActivity with typeStatus and editingtype both 1, plus the
        // activity and club ids as strings.
        assertEquals("" + club, edit.getStringExtra("clubId"));

        int open = newActivity(leader, club, "报名中" + seq(), "0", 0);
        a = open(open);
        // An activity open for registration shows the leader's status row, with the registration
        // list (type 1) and a button to register others.
        assertTrue(shown(a, R.id.linear_status));
        a.findViewById(R.id.registration_list).performClick();
        Intent list = next(RegistrationListActivity.class);
        assertEquals("" + open, list.getStringExtra("activityId"));
        assertEquals(1, list.getIntExtra("type", -1));
        a.findViewById(R.id.people_sign).performClick();
        assertEquals("" + open, next(RegistrationActivitiesActivity.class).getStringExtra("id"));

        end(leader, club, open);
        a = open(open);
        assertEquals("再次发布", text(a, R.id.editing_activities));
        a.findViewById(R.id.editing_activities).performClick();
        Intent again = next(CreateActiveActivity.class);
        // Once ended, the button republishes: CreateActiveActivity opens with no typeStatus extra,
        // as the default -1 shows, but still with both ids.
        assertEquals(-1, again.getIntExtra("typeStatus", -1));
        assertEquals("" + open, again.getStringExtra("activityId"));
        assertEquals("" + club, again.getStringExtra("clubId"));
    }

    @Test
    public void theOrganiserCancelsOneEventAndDeletesAnother() {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        int cancelled = newActivity(leader, club, "取消的" + seq(), "0", 0);
        int deleted = newActivity(leader, club, "删除的" + seq(), "0", 0);

        EventDetailsActivity a = open(cancelled);
        a.findViewById(R.id.my_circle_right).performClick();
        click(popup(), "取消活动");
        waitUntil("the answer", () -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The menu behind my_circle_right offers cancel; the server then reports status code 6 for
        // the activity.
        assertEquals(6, activity(leader, cancelled).get("activityStatusCode").getAsInt());

        a = open(deleted);
        a.findViewById(R.id.my_circle_right).performClick();
        click(popup(), "删除活动");
        // call() hands back the raw answer, so the wait can compare its code with 404 once the
        // activity is gone.
        waitUntil("the answer", () -> call("GET", "activity/getByActivityId?activityId=" + deleted, null, leader.token).get("code").getAsInt() == 404);
    }

    @Test
    public void aMemberSharesTheEventToAClubChatOrToMyFollows() {
        User leader = newUser();
        int club = newClub(leader, 0, true);
        String name = "分享活动" + seq();
        int id = newActivity(leader, club, name, "0", 0);
        User me = actAs(newUser());
        join(me, club);

        EventDetailsActivity a = open(id);
        a.findViewById(R.id.my_circle_right).performClick();
        click(popup(), "分享");
        RecyclerView clubs = popup().findViewById(R.id.pop_recyclerView);
        // One row, matching the one club this user has joined.
        assertEquals(1, rows(clubs).size());
        row(clubs, 0).performClick();
        Intent chat = next(WeChatActivity.class);
        assertEquals(club, chat.getIntExtra("id", -1));
        assertEquals(2, chat.getIntExtra("type", -1));
        assertEquals(3, chat.getIntExtra("sharetype", -1));
        assertEquals(id, chat.getIntExtra("eventId", -1));
        // Choosing it opens WeChatActivity with the club id, type 2, sharetype 3, the event id and
        // the activity's name as title.
        assertEquals(name, chat.getStringExtra("title"));

        a.findViewById(R.id.my_circle_right).performClick();
        click(popup(), "分享");
        click(popup(), "我的关注");
        // The follows choice opens MyConcernsActivity on page 1.
        assertEquals(1, next(MyConcernsActivity.class).getIntExtra("page", -1));
    }

    /** A non-member is asked to join the paid club first: by balance the club takes the money (frozen until approved). */
    @Test
    public void aNonMemberJoinsThePaidClubFirstPayingByBalance() {
        User leader = newUser();
        int club = newClub(leader, 30, false);
        int id = newActivity(leader, club, "付费俱乐部的活动" + seq(), "0", 0);
        User me = actAs(seeded("13800000000"));
        // A seeded account is used, and its balance is recorded so the payment can be checked
        // against it.
        BigDecimal before = balance(me);

        EventDetailsActivity a = open(id);
        a.findViewById(R.id.people_sign_up).performClick();
        assertTrue(texts(popup()).contains("报名活动需加入俱乐部"));
        // Registering as a non-member brings a popup asking to join the club first; its details
        // link opens the club, and the popup is still there to press join.
        click(popup(), "查看俱乐部详情");
        assertEquals("" + club, next(ClubDetailsActivity.class).getStringExtra("clubId"));
        click(popup(), "加入");
        // Passes the starting balance and the fee as text, 30.0, for the balance payment and its
        // checks.
        joinPayingByBalance(a, me, before, leader, club, "30.0");
    }

    /** WeChat gets a pay request built from the server's order; Alipay ends unpaid: the user stays a non-member. */
    @Test
    public void joiningByWeChatOrAlipayGoesToThePayAppsAndStaysUnpaid() throws Exception {
        User leader = newUser();
        int club = newClub(leader, 30, false);
        int id = newActivity(leader, club, "付费俱乐部的活动" + seq(), "0", 0);
        User me = actAs(seeded("13800000000"));
        BigDecimal before = balance(me);
        installWeChat();

        EventDetailsActivity a = open(id);
        a.findViewById(R.id.people_sign_up).performClick();
        click(popup(), "加入");
        View pay = popup();
        pay.findViewById(R.id.wechat_payment).performClick();
        pay.findViewById(R.id.go_pay).performClick();
        Bundle req = payRequest();
        assertEquals("wx_stub_appid", req.getString("_wxapi_payreq_appid"));
        assertEquals("1900000109", req.getString("_wxapi_payreq_partnerid"));
        assertEquals("Sign=WXPay", req.getString("_wxapi_payreq_packagevalue"));
        // Choosing WeChat and paying leaves a pay request whose fields come from the server's
        // order: its appid and partnerid, a prepay id starting with wxSTUB and the package value
        // Sign=WXPay.
        assertTrue(req.getString("_wxapi_payreq_prepayid").startsWith("wxSTUB"));

        a.findViewById(R.id.people_sign_up).performClick();
        click(popup(), "加入");
        pay = popup();
        pay.findViewById(R.id.alipay_payment).performClick();
        pay.findViewById(R.id.go_pay).performClick();
        settle();
        later(500);
        // After Alipay answers, the screen stays open, nothing new has been started, the user has
        // not applied to the club and the balance is unchanged.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals(0, club(me, club).get("isApplyClub").getAsInt());
        assertEquals(before, balance(me));
    }
}
