/*
 * Checks the points screen, the monthly statement and the check-in rewards screen against the
 * server, reading labels and list rows after each tap. Each test starts from a newly signed-in
 * account, so its points start at zero. A single check-in is worth 5, whether made by the button
 * or by a direct "user/checkIn" call. The statement's month dialog is found and worked through
 * pickers() and clickText(), which walk its view tree.
 */
package com.zx.caohai.ui.mine.chaohipoints;

import static com.zx.caohai.Ui.column;
import static com.zx.caohai.Ui.row;
import static com.zx.caohai.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.Ui;
import com.zx.caohai.ui.home.club_activities.event_details.EventDetailsActivity;
import com.zx.caohai.ui.mine.chaohipoints.check_in_details.CheckInDetailsActivity;
import com.zx.caohai.ui.mine.chaohipoints.hi_value_details.HiValueDetailsActivity;
import com.zx.caohai.ui.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** My points: check in, the invitation, the points statement by month, the check-in rewards. */
public class ChaohiPointsTest extends AppTest {
    @Test
    public void checkingInAddsPointsThenLeadsToTheRewards() {
        Ui.signInNew();
        ChaohiPointsActivity points = show(ChaohiPointsActivity.class, intent(ChaohiPointsActivity.class));
        TextView signIn = points.findViewById(R.id.sign_in);
        // A new account's button first reads "点击签到" and the total reads "0"; waiting on the label
        // ensures the first load has finished.
        waitUntil("my points", () -> "点击签到".equals(text(signIn)));
        assertEquals("0", text(points.findViewById(R.id.hi_number)));

        signIn.performClick();
        // After a successful check-in the same button reads "查看签到奖励", and both the total and the
        // MMKV "hiScore" hold 5.
        waitUntil("the check-in", () -> "查看签到奖励".equals(text(signIn)));
        assertEquals("5", text(points.findViewById(R.id.hi_number)));
        assertEquals(5, MMKV.defaultMMKV().decodeInt("hiScore"));

        // A second click on the relabelled button opens the rewards screen, passing the day count
        // 1 and today's 5 points as extras.
        signIn.performClick();
        Intent rewards = started(CheckInDetailsActivity.class).getIntent();
        assertEquals(1, rewards.getIntExtra("count", 0));
        assertEquals(5, rewards.getIntExtra("checkedInHiScore", 0));

        points.findViewById(R.id.points_invitation).performClick();
        assertTrue(points.getInvitefriendsPopupWindow().isShowing());
        points.getInvitefriendsPopupWindow().getContentView().findViewById(R.id.cancel_sharing).performClick();
        assertTrue(!points.getInvitefriendsPopupWindow().isShowing());
    }

    @Test
    public void theStatementShowsThisMonthAndThePickedOne() {
        Ui.signInNew();
        String token = MMKV.defaultMMKV().decodeString("token");
        // Checking in through the server first gives this month exactly one statement line, shown
        // as "收入5.00".
        call("GET", "user/checkIn", null, token);
        HiValueDetailsActivity details = show(HiValueDetailsActivity.class, intent(HiValueDetailsActivity.class));
        Ui.tick();
        RecyclerView lines = details.findViewById(R.id.recyclerView);
        waitUntil("this month's points", () -> lines.getAdapter().getItemCount() == 1);
        // The month label uses the yyyy-MM pattern of the current date, the same pattern formatted
        // here.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(details.findViewById(R.id.year_moth)));
        assertEquals("收入5.00", text(details.findViewById(R.id.income)));

        details.findViewById(R.id.moth_linear).performClick();
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // The first picker in tree order receives last year's number. The later assertion expects
        // the current month of last year, so the dialog's other picker has to keep the current
        // month.
        pickers(picker)[0].setValue(lastYear.get(Calendar.YEAR));
        clickText(picker, "确定");
        // There is no check-in a year back, so the list empties and the income reads "收入0.00".
        waitUntil("last year's month", () -> lines.getAdapter().getItemCount() == 0);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(lastYear.getTime()), text(details.findViewById(R.id.year_moth)));
        assertEquals("收入0.00", text(details.findViewById(R.id.income)));
    }

    @Test
    public void aRewardOpensItsProductAndAnActivityItsPage() {
        Ui.signInNew();
        CheckInDetailsActivity details = show(CheckInDetailsActivity.class, intent(CheckInDetailsActivity.class)
                .putExtra("count", 3).putExtra("checkedInHiScore", 5));
        // The header labels are built from the two extras: count 3 becomes "已签到3天" and 5 becomes
        // "今日+5嗨值".
        assertEquals("已签到3天", text(details.findViewById(R.id.details_count)));
        assertEquals("今日+5嗨值", text(details.findViewById(R.id.details_checkedInHiScore)));
        Ui.tick();
        RecyclerView rewards = details.findViewById(R.id.recyclerView_reward);
        RecyclerView activities = details.findViewById(R.id.recyclerView);
        waitUntil("the rewards and the activities", () -> rewards.getAdapter().getItemCount() > 0 && activities.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("跑步腰包"), column(rewards, R.id.item_name));

        row(rewards, 0).performClick();
        // The single reward row opens the product with id 803, taken from the server's data and
        // passed as an int extra.
        assertEquals(803, started(ShopDetailsActivity.class).getIntent().getIntExtra("id", -1));
        row(activities, 0).performClick();
        String activityId = started(EventDetailsActivity.class).getIntent().getStringExtra("activityId");
        // The activity row passes the activity id of the screen's first list item as a String
        // extra.
        assertEquals(details.getList().get(0).getActivityId(), activityId);
    }

    /**
     * Returns every NumberPicker under root in depth-first order, so index 0 is the first picker
     * in the tree.
     */
    private static NumberPicker[] pickers(ViewGroup root) {
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.toArray(new NumberPicker[0]);
    }

    private static void collect(View v, java.util.List<NumberPicker> found) {
        // A NumberPicker is added without searching its own children, so any picker nested inside
        // another picker is not collected.
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }

    private static void clickText(View v, String text) {
        // Clicks every TextView, buttons included, whose text equals the given text. The walk does
        // not stop at the first match, so all views with the same label are clicked.
        if (v instanceof TextView && text.equals(text(v))) v.performClick();
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
    }
}
