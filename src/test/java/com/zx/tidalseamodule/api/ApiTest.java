/*
 * Calls Api's endpoints straight against the server and blocks on the first emission. The tests
 * check that a code 200 envelope yields its data, that a refused login fails and toasts the
 * server's message, and that a 401 opens LoginActivity with a toast. They also check which
 * ResponseException codes BaseObserver gives thrown exceptions and which of them it toasts.
 */
package com.zx.tidalseamodule.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zx.caohai.AppTest;
import com.zx.caohai.ui.mian.login.LoginActivity;
import com.zx.tidalseamodule.domin.mian.launch.FindGuide;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.HashMap;

/** The client that every job rests on: MyIntercepter and Api's envelope, and BaseObserver's error path. */
public class ApiTest extends AppTest {
    @Test
    public void code200PassesAndDataIsUnwrapped() {
        // blockingFirst only returns when the envelope was accepted and its data parsed into
        // FindGuide.
        FindGuide guide = Api.getInstance().getFindGuide().blockingFirst();
        assertTrue(guide.getPlayTime() > 0);
        assertFalse(guide.getBannerCover().isEmpty());
    }

    @Test
    public void anotherCodeFailsAndShowsItsMessage() {
        HashMap<String, String> user = new HashMap<>();
        user.put("username", "13800000000");
        user.put("password", "wrong");
        try {
            Api.getInstance().getUser(user).blockingFirst();
            fail("a refused login must not pass");
        } catch (RuntimeException expected) {
        }
        // Polls because the toast may be shown only after the error has reached the caller.
        waitUntil("the server's message", () -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void code401OpensTheLoginScreen() {
        try {
            // The test expects this call to get a 401. The error itself is swallowed, and only its
            // effects are checked.
            Api.getInstance().getWalletScore().blockingFirst();
        } catch (RuntimeException ignored) {
        }
        started(LoginActivity.class);
        assertEquals("登录失效!", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void baseObserverHandsEveryErrorOnAsResponseException() {
        ExceptionHandle.ResponseException[] got = new ExceptionHandle.ResponseException[1];
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                got[0] = e;
            }
        };
        observer.onError(new SocketTimeoutException());
        assertEquals(ExceptionHandle.TIMEOUT_ERROR, got[0].code);
        settle();
        assertEquals("当前网络环境不稳定!请稍后重试!", ShadowToast.getTextOfLatestToast());

        // Counting the toasts first lets the unknown-error case prove that it adds none.
        int toasts = ShadowToast.shownToastCount();
        observer.onError(new IllegalStateException("x"));
        assertEquals(ExceptionHandle.UNKNOWN, got[0].code);
        settle();
        assertEquals("any other error is only logged", toasts, ShadowToast.shownToastCount());
    }
}
