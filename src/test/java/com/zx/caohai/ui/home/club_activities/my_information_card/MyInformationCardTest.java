/*
 * Covers the data-card picker that other screens open for a result: tests tick rows by clicking
 * each row's item_linear, or use the select-all text, then confirm and read back what the screen
 * set as its result. returned() checks the result code 2000 and pulls the parcelable list stored
 * under Mlist. The last test checks the two ways out to EditDataCardActivity, from the title bar
 * and from a row's phone.
 */
package com.zx.caohai.ui.home.club_activities.my_information_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club_activities.edit_data_card.EditDataCardActivity;
import com.zx.tidalseamodule.domin.home.club_activity.DefaultFriendCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** MyInformationCardActivity: my data cards; pick some or all and hand them back; add or edit one. */
public class MyInformationCardTest extends EventsFixture {

    /**
     * The result code is asserted before the list is read, so a screen that finished without a
     * result fails on that assertion rather than on a null intent.
     */
    private static List<DefaultFriendCard> returned(MyInformationCardActivity a) {
        assertEquals(2000, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getParcelableArrayListExtra("Mlist");
    }

    @Test
    public void picksOneCardOrSelectsAllAndHandsThemBack() {
        User me = actAs(newUser());
        int first = newCard(me, "小冯", "13930000001");
        newCard(me, "小陈", "13930000002");

        MyInformationCardActivity a = show(MyInformationCardActivity.class, intent(MyInformationCardActivity.class));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("my cards", () -> rows(rv).size() == 2);
        // Cards are listed in the order they were made, the first card on top with its name and
        // phone.
        assertTrue(rows(rv).get(0).contains("小冯") && rows(rv).get(0).contains("13930000001"));
        a.findViewById(R.id.confirm_sure).performClick();
        settle();
        assertEquals("请选择资料卡", ShadowToast.getTextOfLatestToast());
        // Confirming with nothing picked gives the pick-a-card toast and keeps the screen open.
        assertFalse(a.isFinishing());

        row(rv, 0).findViewById(R.id.item_linear).performClick();
        // Clicking the row's item_linear area ticks its checkbox.
        assertTrue(((CheckBox) row(rv, 0).findViewById(R.id.item_check)).isChecked());
        a.findViewById(R.id.confirm_sure).performClick();
        // Confirming with one pick finishes at once, with no wait, and hands back that card with
        // its id.
        assertTrue(a.isFinishing());
        List<DefaultFriendCard> one = returned(a);
        assertEquals(1, one.size());
        assertEquals(first, one.get(0).getId());

        // A fresh screen is opened for select-all; after the tap the label switches to its
        // deselect text and the second row's box is ticked too.
        a = show(MyInformationCardActivity.class, intent(MyInformationCardActivity.class));
        RecyclerView all = a.findViewById(R.id.recyclerView);
        waitUntil("my cards", () -> rows(all).size() == 2);
        a.findViewById(R.id.check_text).performClick();
        assertEquals("全不选", text(a, R.id.check_text));
        assertTrue(((CheckBox) row(all, 1).findViewById(R.id.item_check)).isChecked());
        a.findViewById(R.id.confirm_sure).performClick();
        assertEquals(2, returned(a).size());
    }

    /** A card picked before the list reloads stays picked, and is handed back once. */
    @Test
    public void aPickedCardStaysPickedAcrossAReload() {
        User me = actAs(newUser());
        int first = newCard(me, "小卫", "13930000004");
        newCard(me, "小蒋", "13930000005");
        MyInformationCardActivity a = show(MyInformationCardActivity.class, intent(MyInformationCardActivity.class));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("my cards", () -> rows(rv).size() == 2);
        row(rv, 0).findViewById(R.id.item_linear).performClick();
        later(1000);
        a.<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoRefresh();
        later(1000);
        settle();
        // The first row's box must still be ticked after the list reloads, so a pick is kept
        // across a refresh.
        assertTrue(((CheckBox) row(rv, 0).findViewById(R.id.item_check)).isChecked());
        a.findViewById(R.id.confirm_sure).performClick();
        List<DefaultFriendCard> picked = returned(a);
        // Exactly one card comes back, so the reload did not add the pick a second time.
        assertEquals(1, picked.size());
        assertEquals(first, picked.get(0).getId());
    }

    @Test
    public void addsACardOrOpensOneForEditing() {
        User me = actAs(newUser());
        int id = newCard(me, "小褚", "13930000003");
        MyInformationCardActivity a = show(MyInformationCardActivity.class, intent(MyInformationCardActivity.class));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil("my card", () -> rows(rv).size() == 1);

        a.findViewById(R.id.title_right).performClick();
        // The title bar's right button opens the editor.
        next(EditDataCardActivity.class);
        row(rv, 0).findViewById(R.id.item_phone).performClick();
        Intent edit = next(EditDataCardActivity.class);
        assertEquals(2, edit.getIntExtra("type", -1));
        assertEquals(id, edit.getIntExtra("id", -1));
        assertEquals("小褚", edit.getStringExtra("name"));
        // Tapping a row's phone opens the editor in update mode, type 2, with the card's id, name
        // and phone as extras, the same extras EditDataCardTest passes.
        assertEquals("13930000003", edit.getStringExtra("phone"));
    }
}
