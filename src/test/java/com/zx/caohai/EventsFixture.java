package com.zx.caohai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.wxapi.WXPayEntryActivity;

import backend.StubServer;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the tests of club activities and of the wallets set up at the backend as other clients would (fresh
 * users, clubs, activities, data cards), the reading of screens, popups and pickers, and WeChat's part (the
 * app that receives a pay request): the backend's state lives for the whole JVM, so each test makes its own.
 */
public abstract class EventsFixture extends AppTest {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 10000000));

    /** A signed-in user of the backend. */
    public static final class User {
        public final String token, phone;
        public final int id;

        User(String token, int id, String phone) {
            this.token = token;
            this.id = id;
            this.phone = phone;
        }
    }

    protected static int seq() {
        return SEQ.incrementAndGet();
    }

    /** The data of a call that must succeed. */
    protected static JsonElement ok(String method, String path, String json, User u) {
        JsonObject r = call(method, path, json, u == null ? null : u.token);
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        return r.get("data");
    }

    protected static String q(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    protected static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    /** A new user, signed in by SMS code (the backend opens an account for a new phone). */
    protected static User newUser() {
        String phone = "137" + String.format("%08d", seq());
        ok("POST", "auth/sendSms?phone=" + phone + "&type=LOGIN_CONFIRM", null, null);
        JsonObject d = ok("POST", "auth/login", json("username", phone, "code", StubServer.lastSmsCode(phone, "LOGIN_CONFIRM")).toString(), null)
                .getAsJsonObject();
        return new User(d.get("token").getAsString(), d.getAsJsonObject("userInfo").get("id").getAsInt(), phone);
    }

    /** A seeded user by password (13800000000 has 1000.00 yuan and is real-name verified). */
    protected static User seeded(String phone) {
        JsonObject d = ok("POST", "auth/login", json("username", phone, "password", "123456").toString(), null).getAsJsonObject();
        return new User(d.get("token").getAsString(), d.getAsJsonObject("userInfo").get("id").getAsInt(), phone);
    }

    /** Makes the app act as this user, as the login screens store it. */
    protected static User actAs(User u) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("token", u.token);
        mmkv.encode("id", u.id);
        mmkv.encode("phone", u.phone);
        return u;
    }

    /** An approved club led by the user: the given cost to join, members confirmed at once or by the leader. */
    protected static int newClub(User leader, int cost, boolean autoConfirm) {
        JsonObject c = ok("POST", "club/add", json("clubName", "测试俱乐部" + seq(), "logo", SERVER.httpUrl() + "oss/files/seed/logo.png", "cost", cost, "autoConfirm", autoConfirm ? 1 : 0,
                "categoryName", "跑步", "provinces", "重庆市", "city", "重庆市", "district", "渝北区", "latitude", 29.66, "longitude", 106.61)
                .toString(), leader).getAsJsonObject();
        int id = c.get("id").getAsInt();
        StubServer.auditClub(id, true);
        return id;
    }

    /** Joins a free club that confirms members at once. */
    protected static void join(User u, int clubId) {
        ok("POST", "apply/saveApply", json("clubId", clubId, "recommendedId", "", "type", 0).toString(), u);
    }

    protected static String inDays(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** A published activity of the club: registration open until 5 days from now, the activity in 6 days. */
    protected static int newActivity(User leader, int clubId, String name, String amount, int chargeType) {
        JsonObject a = ok("POST", "activity/addActivity", json("clubId", clubId, "activityName", name, "activityIntro", name + "简介",
                "startTime", inDays(6), "applyEnd", inDays(5), "number", 30, "amount", amount, "chargeType", chargeType,
                "detailedAddress", "渝北区体育馆", "latitude", 29.66, "longitude", 106.61).toString(), leader).getAsJsonObject();
        return a.get("id").getAsInt();
    }

    protected static JsonObject activity(User viewer, int id) {
        return ok("GET", "activity/getByActivityId?activityId=" + id, null, viewer).getAsJsonObject();
    }

    /** A data card of the user; answers its id. */
    protected static int newCard(User u, String name, String phone) {
        ok("POST", "friendcard/save", json("name", name, "phone", phone, "gender", 1, "defaultFlag", 2).toString(), u);
        for (JsonElement e : cards(u)) if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject().get("id").getAsInt();
        throw new AssertionError("no card " + name);
    }

    protected static JsonArray cards(User u) {
        return ok("GET", "friendcard/getFriendCardList", null, u).getAsJsonArray();
    }

    /** Registers the cards for a free activity. */
    protected static void register(User u, int activityId, int... cardIds) {
        StringBuilder ids = new StringBuilder();
        for (int id : cardIds) ids.append(ids.length() == 0 ? "" : ",").append(id);
        ok("POST", "activtyapply/saveBangApply", json("activityId", activityId, "ids", ids, "type", 0).toString(), u);
    }

    /** The registrations of an activity (type 2: only the caller's). */
    protected static JsonArray registrations(User u, int activityId, int type) {
        return ok("GET", "activtyapply/page?currentPage=1&pageSize=50&activityId=" + activityId + "&type=" + type, null, u)
                .getAsJsonObject().getAsJsonArray("records");
    }

    protected static BigDecimal balance(User u) {
        return ok("GET", "wallet/balance", null, u).getAsJsonObject().get("balance").getAsBigDecimal();
    }

    protected static JsonObject clubBalance(User leader, int clubId) {
        return ok("GET", "wallet/balance?clubId=" + clubId, null, leader).getAsJsonObject();
    }

    protected static JsonObject club(User viewer, int clubId) {
        return ok("GET", "club/findClubHomeByClubId?clubId=" + clubId, null, viewer).getAsJsonObject();
    }

    // ------------------------------------------------------------------ the screens

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible texts under a view, joined by "|". */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }

    /** Lets the main looper's clock run on (delayed posts, animations), then settles. */
    protected static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The rows a list shows (all of them, laid out on a tall screen), as their texts. */
    protected static List<String> rows(RecyclerView rv) {
        settle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(texts(rv.getChildAt(i)));
        return l;
    }

    /** The row view at a position (after rows() laid the list out). */
    protected static View row(RecyclerView rv, int position) {
        rows(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("a popup", p);
        return p.getContentView();
    }

    protected static boolean popupShowing() {
        PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }

    /** Sets the columns of the time picker shown last (year, month, day, hour, minute as it shows them) and confirms. */
    protected static void pick(int... values) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("the time picker", d);
        List<NumberPicker> pickers = new ArrayList<>();
        findPickers(d.getWindow().getDecorView(), pickers);
        for (int i = 0; i < values.length; i++) pickers.get(i).setValue(values[i]);
        click(d.getWindow().getDecorView(), "确定");
        settle();
    }

    private static void findPickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findPickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Clicks the view under root that shows this text. */
    protected static void click(View root, String label) {
        View v = find(root, label);
        assertNotNull("a view showing " + label, v);
        v.performClick();
    }

    /** Taps the item with this label in the swipe menu of a row (what a swipe to the left shows). */
    protected static void menu(View row, String label) {
        View t = find(row, label);
        assertNotNull("a menu item " + label, t);
        ((View) t.getParent()).performClick();
        settle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The intent of the activity the app started last (waits for it). */
    protected static Intent next() {
        return Ui.opened();
    }

    protected static Intent next(Class<?> type) {
        Intent i = next();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Hands what a screen set as its result to the screen that started it for that request. */
    protected static void result(Activity from, Activity to, int requestCode) {
        shadowOf(to).callOnActivityResult(requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** Taps the grid's add cell and hands back one picked photo, as the gallery (a device) would. */
    protected static void pickPhoto(Activity a, RecyclerView grid) throws Exception {
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        next();
        File f = File.createTempFile("photo", ".png");
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(m);
        shadowOf(a).callOnActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        settle();
    }

    // ------------------------------------------------------------------ WeChat, the app that takes a pay request

    public static final String WECHAT = "com.tencent.mm";

    /** Installs a WeChat that the served SDK accepts (its signature and its pay entry), so sendReq reaches it. */
    protected static void installWeChat() throws Exception {
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo p = new PackageInfo();
        p.packageName = WECHAT;
        p.signatures = new Signature[]{new Signature((String) f.get(null))};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = WECHAT;
        p.applicationInfo.metaData = new Bundle();
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    /** The pay request that reached WeChat: its extras. */
    protected static Bundle payRequest() {
        Intent i = next();
        assertEquals(WECHAT, i.getComponent().getPackageName());
        return i.getExtras();
    }

    /**
     * WeChat answers the screen's pay request unpaid (errCode): "支付失败" shows once, and not again when the screen
     * comes back to the front. Answers the count of toasts before it.
     */
    protected static int weChatEndsUnpaid(ActivityController<?> screen, int errCode) {
        int toasts = ShadowToast.shownToastCount();
        PayResp unpaid = new PayResp();
        unpaid.errCode = errCode;
        WXPayEntryActivity wx = show(WXPayEntryActivity.class, intent(WXPayEntryActivity.class));
        wx.onResp(unpaid);
        assertTrue(wx.isFinishing());
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        screen.pause().stop().restart().start().resume();
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        return toasts;
    }

    /**
     * Pays a club's join fee (cost, as the screen shows it) from the balance in the pay popup shown: the screen
     * closes, the balance goes down and the club holds the fee frozen until the leader approves.
     */
    protected static void joinPayingByBalance(Activity a, User me, BigDecimal before, User leader, int club, String cost) {
        View pay = popup();
        pay.findViewById(R.id.balance_payment).performClick();
        assertEquals("(剩余:￥" + before + ")", ((TextView) pay.findViewById(R.id.pay_money)).getText().toString());
        assertEquals("去支付(" + cost + ")", ((TextView) pay.findViewById(R.id.go_pay)).getText().toString());
        pay.findViewById(R.id.go_pay).performClick();
        waitUntil("the join", a::isFinishing);
        assertEquals("申请俱乐部成功,等待审核", ShadowToast.getTextOfLatestToast());
        BigDecimal fee = new BigDecimal(cost).setScale(2);
        assertEquals(before.subtract(fee), balance(me));
        assertEquals(fee, clubBalance(leader, club).get("balanceFrozen").getAsBigDecimal());
    }
}
