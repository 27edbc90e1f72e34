/*
 * Checks the main screen's tab host and the entries on its Home tab. Tabs are the fragments placed
 * in R.id.container, and exactly one of them must be visible at a time; tab clicks a tab button,
 * settles and returns that visible fragment. While no token is stored, Home's entries and the mine
 * tab start the login screen; after signIn, the entries open the club and activity screens. The
 * last test raises the stub server's edition to trigger the update dialog and restores it in a
 * finally block.
 */
package com.zx.caohai.ui.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.HomeFragment;
import com.zx.caohai.ui.home.club.ClubMainActivity;
import com.zx.caohai.ui.home.club_activities.ClubActivitiesActivity;
import com.zx.caohai.ui.mian.login.LoginActivity;
import com.zx.caohai.ui.mine.MineFragment;
import com.zx.caohai.ui.official_events.OfficialEventsFragment;
import com.zx.caohai.ui.shop.ShopFragment;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import update.UpdateAppActivity;

/** MainActivity: its four tabs, Back twice to leave, Home's two entries and the update check. */
public class MainTest extends AppTest {

    /** The tabs added to the container, and the one of them that is shown. */
    private static List<Fragment> tabs(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        // Filtering by the container id leaves out any fragment the manager holds outside the tab
        // container.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.container) tabs.add(f);
        return tabs;
    }

    private static Fragment shown(MainActivity main) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : tabs(main)) if (!f.isHidden()) visible.add(f);
        // Fails with the list of visible tabs when none or more than one is shown, so a duplicated
        // tab after recreation is caught too.
        assertEquals(visible.toString(), 1, visible.size());
        return visible.get(0);
    }

    private static Fragment tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        settle();
        return shown(main);
    }

    private static Intent next() {
        // Peeking leaves the intent queued while polling; getNextStartedActivity then removes it,
        // so the next call sees the following start.
        waitUntil("an activity to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static HomeFragment home(MainActivity main) {
        HomeFragment home = (HomeFragment) shown(main);
        // Waits until Home's dialog is no longer showing before returning the fragment.
        waitUntil("the version check", () -> !home.dialog.isShowing());
        settle();
        return home;
    }

    @Test
    public void eachTabShowsItsFragment() {
        signIn();
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(tab(main, R.id.rl_official_events_tab) instanceof OfficialEventsFragment);
        assertTrue(tab(main, R.id.rl_shop_tab) instanceof ShopFragment);
        assertTrue(tab(main, R.id.rl_mine_tab) instanceof MineFragment);
        assertTrue(tab(main, R.id.rl_home_tab) instanceof HomeFragment);
        // Five clicks but four tabs shows that returning to Home reuses the existing fragment
        // instead of adding another.
        assertEquals(4, tabs(main).size());
    }

    @Test
    public void aRecreatedScreenShowsOneHomeTab() {
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        settle();
        // After recreation, shown fails if a second Home tab sits beside the one the fragment
        // manager restored.
        main.recreate();
        settle();
        assertTrue(shown(main.get()) instanceof HomeFragment);
    }

    @Test
    public void mineTabWithoutTokenOpensLogin() {
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.rl_mine_tab).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and only toasts; a second press right after finishes the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        settle();
        assertEquals(app().getString(R.string.mine_Press), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeEntriesOpenClubsAndActivitiesOrLoginWithoutToken() {
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        home(main);
        // Without a token, both entries start LoginActivity with a type extra of 1.
        for (int id : new int[]{R.id.test, R.id.test1}) {
            main.findViewById(id).performClick();
            Intent login = next();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(1, login.getIntExtra("type", -1));
        }
        signIn();
        main.findViewById(R.id.test).performClick();
        assertEquals(ClubMainActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.test1).performClick();
        assertEquals(ClubActivitiesActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void newerVersionOnServerOpensTheUpdateDialog() {
        home(show(MainActivity.class, intent(MainActivity.class)));
        // With the default edition, the version check starts no activity.
        assertNull("the same version asks for no update", shadowOf(app()).getNextStartedActivity());

        // The edition is reset to 1, "1.0.0", 0 in finally, so a failed assertion cannot leave the
        // newer version in place for other tests.
        StubServer.setEdition(2, "1.1.0", 0);
        try {
            home(show(MainActivity.class, intent(MainActivity.class)));
            UpdateAppActivity dialog = started(UpdateAppActivity.class);
            assertEquals("1.1.0", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
            assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        } finally {
            StubServer.setEdition(1, "1.0.0", 0);
        }
    }
}
