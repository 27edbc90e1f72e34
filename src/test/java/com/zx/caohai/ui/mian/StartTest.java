/*
 * Runs the launch path once. The launcher must show a seconds countdown on its skip button and a
 * visible guide image. The skip click must then start MainActivity, finish the launcher, and leave
 * the Home tab as the first fragment in main's manager.
 */
package com.zx.caohai.ui.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.ui.mian.launch.LaunchActivity;

import org.junit.Test;

/** The start: the launcher shows the guide from the server, then opens MainActivity on its Home tab. */
public class StartTest extends AppTest {
    @Test
    public void launcherShowsTheGuideThenOpensMainOnHome() {
        LaunchActivity launch = show(LaunchActivity.class, intent(LaunchActivity.class));
        Button skip = launch.findViewById(R.id.stb_view);
        waitUntil("the countdown", () -> skip.getText().toString().matches("跳过\\d+s"));
        assertEquals(View.VISIBLE, launch.findViewById(R.id.ic_advertising).getVisibility());

        skip.performClick();
        MainActivity main = started(MainActivity.class);
        assertTrue(launch.isFinishing());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof com.zx.caohai.ui.home.HomeFragment);
    }
}
