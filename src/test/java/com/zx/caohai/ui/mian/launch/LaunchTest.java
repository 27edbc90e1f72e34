/*
 * Checks that LaunchActivity starts MainActivity exactly once when two triggers overlap. One case
 * is a skip click followed by the countdown running out; the other is the countdown ending before
 * the permission answer arrives. mainOpenedOnce advances the main looper ten seconds, then asserts
 * a single MainActivity start with nothing queued after it.
 */
package com.zx.caohai.ui.mian.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.ui.mian.MainActivity;

import org.junit.Test;

import java.time.Duration;

/** The start opens MainActivity once, whichever of skip, the countdown's end and the permission answer comes. */
public class LaunchTest extends AppTest {
    /**
     * Granted before launch, these let the screen go on without asking; withheld, they make it
     * request permissions first.
     */
    private static final String[] PERMS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static LaunchActivity launchWithCountdown() {
        LaunchActivity launch = show(LaunchActivity.class, intent(LaunchActivity.class));
        Button skip = launch.findViewById(R.id.stb_view);
        waitUntil("the countdown", () -> skip.getText().toString().matches("跳过\\d+s"));
        return launch;
    }

    /** Asserts that exactly one MainActivity was started, after the countdown had time to run out. */
    private static void mainOpenedOnce() {
        // Ten seconds of looper time is taken to exceed the countdown, so a second start from its
        // end would already be queued when checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        waitUntil("MainActivity", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void skipThenTheCountdownsEndOpensMainOnce() {
        shadowOf(app()).grantPermissions(PERMS);
        LaunchActivity launch = launchWithCountdown();
        launch.findViewById(R.id.stb_view).performClick();
        mainOpenedOnce();
    }

    @Test
    public void permissionsGrantedAfterTheCountdownOpenMainOnce() {
        LaunchActivity launch = launchWithCountdown();
        // Without granted permissions, the countdown's end issues the permission request instead
        // of opening main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("the permission request comes first", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(app()).getNextStartedActivity().getAction());
        assertNull("main waits for the permissions", shadowOf(app()).getNextStartedActivity());

        shadowOf(app()).grantPermissions(PERMS);
        int[] granted = new int[PERMS.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Request code 1 with every entry granted simulates the user's answer; main must now open
        // once, although the countdown already ended.
        launch.onRequestPermissionsResult(1, PERMS, granted);
        mainOpenedOnce();
    }
}
