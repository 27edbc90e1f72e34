package com.zx.caohai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import backend.StubServer;

import java.time.Duration;

/** Helpers of the screen tests: a moving clock, and the rows of a list as the user sees them. */
public final class Ui {
    private Ui() {
    }

    /**
     * Runs the main looper for a second of its clock (AppTest.settle() keeps the clock still):
     * animations end, and SmartRefreshLayout's autoRefresh() calls its listener only at the end of one.
     */
    public static void tick() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Row pos of the list, scrolled to and laid out. */
    public static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        if (holder == null) throw new AssertionError("row " + pos + " is not shown");
        return holder.itemView;
    }

    /** The row whose view textId shows text. */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text.equals(text(row.findViewById(textId)))) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts that view textId shows in each row of the list. */
    public static java.util.List<String> column(RecyclerView list, int textId) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(text(row(list, i).findViewById(textId)));
        return texts;
    }

    /** The intent of the screen the app opens next (ARouter starts it from its interceptor thread). */
    public static Intent opened() {
        AppTest.waitUntil("a screen to open", () -> shadowOf(AppTest.app()).peekNextStartedActivity() != null);
        return shadowOf(AppTest.app()).getNextStartedActivity();
    }

    private static int users;

    /** Signs a new user in by SMS code (the server opens the account) and stores it as the login screen does. */
    public static JsonObject signInNew() {
        String phone = String.format("139%08d", (System.currentTimeMillis() / 100 + users++) % 100000000L);
        AppTest.call("GET", "auth/sendSms?type=LOGIN_CONFIRM&phone=" + phone, null, null);
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("code", StubServer.lastSmsCode(phone, "LOGIN_CONFIRM"));
        JsonObject data = AppTest.call("POST", "auth/login", body.toString(), null).getAsJsonObject("data");
        JsonObject user = data.getAsJsonObject("userInfo");
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("token", data.get("token").getAsString());
        mmkv.encode("id", user.get("id").getAsInt());
        mmkv.encode("phone", phone);
        mmkv.encode("nickName", user.get("nickName").getAsString());
        mmkv.encode("noticeSet", user.get("noticeSet").getAsInt());
        mmkv.encode("msgSet", user.get("msgSet").getAsInt());
        return user;
    }

    /** What PictureSelector's gallery returns when the user picks one photo. */
    public static Intent picked() throws java.io.IOException {
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        return PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media)));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
