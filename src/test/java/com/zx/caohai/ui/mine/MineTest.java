/*
 * Drives the main screen's mine tab with touches placed at design coordinates, then checks which
 * screen each tap opened, the extras it carried, and what the tab stored. mine() opens
 * MainActivity, switches to the tab and renders the tab once. It also stores the activity in the
 * static field that tap() sends its events through, so each test calls mine() before its first
 * tap. Points are read back from MMKV under "hiScore", and a scan result is passed to the activity
 * as an activity result.
 */
package com.zx.caohai.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.Ui;
import com.zx.caohai.ui.home.club.details.club_money.ClubMoneyActivity;
import com.zx.caohai.ui.mian.MainActivity;
import com.zx.caohai.ui.mine.chaohipoints.ChaohiPointsActivity;
import com.zx.caohai.ui.mine.exchange_order.ExchangeOrderActivity;
import com.zx.caohai.ui.mine.my_concerns.MyConcernsActivity;
import com.zx.caohai.ui.mine.personal_homepage.PersonalHomePageActivity;
import com.zx.caohai.ui.mine.settings.SettingsActivity;
import com.zx.chatmodule.news.NewsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Tab 3, 我的: nine shaped tiles, each opening what its label says; the points tile shows my points. */
public class MineTest extends AppTest {
    /**
     * Set by mine() and read by tap(); each call to mine() replaces it with a new activity.
     */
    private static MainActivity main;

    private static MineFragment mine() {
        main = show(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.rl_mine_tab).performClick();
        settle();
        // findFirst().get() throws NoSuchElementException if the tab click produced no
        // MineFragment, so the test fails here rather than at a later tap.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        View page = mine.requireView();
        // Draws the page into an off-screen ARGB bitmap of the page's own size, so its drawing
        // code has run before the first tap; createBitmap rejects a zero width or height, so the
        // page must already be laid out.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        return mine;
    }

    /** A tap on the screen at a point of the 375 x 812 dp design that the tiles are drawn to. */
    private static void tap(float x, float y) {
        DisplayMetrics screen = app().getResources().getDisplayMetrics();
        // Scales design coordinates by the real screen size. On a 750-pixel-wide screen, x = 40
        // becomes 40 * 750 / 375 = 80 px; y is scaled the same way against 812.
        float px = x * screen.widthPixels / 375f, py = y * screen.heightPixels / 812f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP at the same instant and point make a tap with no movement.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
            // Sending each event through the window's decor view lets normal hit-testing pick
            // whatever view lies under the point.
            main.getWindow().getDecorView().dispatchTouchEvent(event);
            // Events from obtain come from a shared pool, so each one is returned after its
            // dispatch.
            event.recycle();
        }
        settle();
    }

    private static void assertOpens(Class<? extends Activity> screen, float x, float y) {
        tap(x, y);
        assertEquals(screen.getName(), Ui.opened().getComponent().getClassName());
    }

    @Test
    public void eachTileTakesTheTapsInItsShapeAndOpensItsScreen() {
        int me = Ui.signInNew().get("id").getAsInt();
        MineFragment mine = mine();
        // at each tile's label
        tap(40, 50);
        // The invitation tile opens a popup rather than an activity, so the test waits for the
        // popup to show and dismisses it before the next tap.
        waitUntil("the invitation", () -> mine.getInvitefriendsPopupWindow() != null && mine.getInvitefriendsPopupWindow().isShowing());
        mine.getInvitefriendsPopupWindow().dismiss();
        tap(297, 115);
        Intent follows = Ui.opened();
        assertEquals(MyConcernsActivity.class.getName(), follows.getComponent().getClassName());
        // The follows screen receives the signed-in user's id from signInNew(); with the default
        // of 0, a missing extra fails the check unless that id is 0.
        assertEquals(me, follows.getIntExtra("userId", 0));
        assertOpens(ChaohiPointsActivity.class, 127, 221);
        assertOpens(ExchangeOrderActivity.class, 303, 337);
        assertOpens(CaptureActivity.class, 32, 388);
        tap(189, 488);
        Intent wallet = Ui.opened();
        assertEquals(ClubMoneyActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(1, wallet.getIntExtra("type", 0));
        tap(52, 672);
        Intent home = Ui.opened();
        assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("type", 0));
        assertOpens(SettingsActivity.class, 203, 700);
        assertOpens(NewsActivity.class, 303, 672);
    }

    @Test
    public void thePointsTileReloadsMyPointsWhenTheTabIsShown() {
        Ui.signInNew();
        call("GET", "user/checkIn", null, MMKV.defaultMMKV().decodeString("token"));
        mine();
        // A new account that has checked in once through the server shows 5 points, which the tab
        // writes to MMKV under "hiScore".
        waitUntil("my points", () -> MMKV.defaultMMKV().decodeInt("hiScore") == 5);

        main.findViewById(R.id.rl_shop_tab).performClick();
        // The stored value is zeroed while another tab is shown, so the second wait passes only if
        // showing the mine tab again loads the points anew.
        MMKV.defaultMMKV().encode("hiScore", 0);
        main.findViewById(R.id.rl_mine_tab).performClick();
        waitUntil("my points again", () -> MMKV.defaultMMKV().decodeInt("hiScore") == 5);
    }

    @Test
    public void aScannedCodeIsBoundToMyPhone() {
        Ui.signInNew();
        mine();
        // The scan tile sits at the same point as in the tile test, and its started intent is the
        // request that the result below answers.
        tap(32, 388);
        Intent scan = Ui.opened();
        // The scanner's reply goes to the main activity with the code in the "SCAN_RESULT" extra;
        // the test then waits for the "绑定成功" toast.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "CAR-0001"));
        waitUntil("the binding", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
