package com.zx.caohai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.zx.tidalseamodule.api.Api;

import backend.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the stub backend runs once per JVM and the app reads its URLs from the
 * api.url / api.ws settings; static singletons of the libraries are reset after each test, as a new
 * process would have them.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected static final StubServer SERVER = server();

    private static synchronized StubServer server() {
        StubServer s = StubServer.current();
        try {
            if (s == null) s = StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.url", s.httpUrl());
        System.setProperty("api.ws", s.wsUrl());
        return s;
    }

    @After
    public void resetSingletons() throws Exception {
        settle(); // the backend's last answers reach this test's screens, not the next test's
        Api.api = null;
        set(ARouter.class, "hasInit", false);
        set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        set(EventBus.class, "defaultInstance", null);
        set(LitePal.class, "sHelper", null);
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds (the backend answers on other threads); a condition
     * that fails an assertion (a list not laid out yet) is asked again.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            AssertionError last = null;
            try {
                if (condition.getAsBoolean()) return;
            } catch (AssertionError e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what, last);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the backend's answers to settle: the main looper, then a quiet moment. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the app started last, created from its intent and shown. */
    protected static <T extends Activity> T started(Class<T> type) {
        Intent intent = Ui.opened();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent);
    }

    protected static <T extends Activity> T show(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(app(), type);
    }

    /** Logs a seeded user in at the backend and stores the token and user fields as the login screen does. */
    protected static JsonObject signIn(String phone, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", password);
        JsonObject data = call("POST", "auth/login", body.toString(), null).getAsJsonObject("data");
        JsonObject user = data.getAsJsonObject("userInfo");
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("token", data.get("token").getAsString());
        mmkv.encode("id", user.get("id").getAsInt());
        mmkv.encode("phone", user.get("phone").getAsString());
        mmkv.encode("nickName", user.get("nickName").getAsString());
        mmkv.encode("avatarUrl", user.get("avatarUrl").getAsString());
        return user;
    }

    protected static JsonObject signIn() {
        return signIn("13800000000", "123456");
    }

    /** One call to the backend, as a second client would make it (to read what the app wrote). */
    protected static JsonObject call(String method, String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.httpUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            if (json != null) {
                c.setDoOutput(true);
                try (OutputStream o = c.getOutputStream()) {
                    o.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
