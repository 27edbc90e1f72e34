/*
 * Tests both modes of the data-card editor: type 1 opens empty and adds a card, type 2 is filled
 * from its intent extras and updates the card with the given id. Results are read back from the
 * server through cards(), matched by name in the card helper, and each test acts as a fresh user
 * so the card list holds only what that test made.
 */
package com.zx.caohai.ui.home.club_activities.edit_data_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Switch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club_activities.my_information_card.MyInformationCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** EditDataCardActivity: add a data card (type 1) or update one (type 2, as MyInformationCard opens it). */
public class EditDataCardTest extends EventsFixture {

    /**
     * Returns the first of the user's cards whose name equals the given one, or null; a caller
     * that then reads a field fails with a NullPointerException rather than an assertion.
     */
    private static JsonObject card(User u, String name) {
        for (JsonElement e : cards(u)) if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void addsACardWithItsGenderAndDefault() {
        User me = actAs(newUser());
        EditDataCardActivity a = show(EditDataCardActivity.class, intent(EditDataCardActivity.class).putExtra("type", 1));
        a.findViewById(R.id.people_save).performClick();
        settle();
        // Saving with an empty name must stop at the name prompt toast.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.data_card_anme)).setText("小蒋");
        ((EditText) a.findViewById(R.id.ata_card_phone)).setText("13940000001");
        a.findViewById(R.id.ata_card_male).performClick();
        click(popup(), "女");
        // Gender is picked from a popup, and the chosen label then shows on the field itself.
        assertTrue(texts(a.findViewById(R.id.ata_card_male)).contains("女"));
        ((Switch) a.findViewById(R.id.data_card_switch)).setChecked(true);
        a.findViewById(R.id.people_save).performClick();
        // A successful add opens MyInformationCardActivity, so next() expects that screen before
        // the server is read.
        next(MyInformationCardActivity.class);
        JsonObject c = card(me, "小蒋");
        assertEquals("13940000001", c.get("phone").getAsString());
        // The female choice is stored as gender 2 and the switch turned on as defaultFlag 1.
        assertEquals(2, c.get("gender").getAsInt());
        assertEquals(1, c.get("defaultFlag").getAsInt());
    }

    /** The card keeps its id, and the default switch is read when saving, not when the screen opened. */
    @Test
    public void updatesTheCardItWasOpenedFor() {
        User me = actAs(newUser());
        newCard(me, "小沈", "13940000002");
        // The card is made default on the server first, so the screen opens with the switch on and
        // turning it off is what the save must send.
        ok("POST", "friendcard/update", json("id", card(me, "小沈").get("id").getAsInt(), "defaultFlag", 1).toString(), me);
        JsonObject before = card(me, "小沈");
        EditDataCardActivity a = show(EditDataCardActivity.class, intent(EditDataCardActivity.class).putExtra("type", 2)
                .putExtra("id", before.get("id").getAsInt()).putExtra("name", "小沈").putExtra("phone", "13940000002")
                .putExtra("gender", 1).putExtra("defaultFlag", 1));
        assertEquals("小沈", ((EditText) a.findViewById(R.id.data_card_anme)).getText().toString());
        // The form is filled from the extras alone: the name field and the switch reflect the name
        // and defaultFlag passed in.
        assertTrue(((Switch) a.findViewById(R.id.data_card_switch)).isChecked());

        ((EditText) a.findViewById(R.id.data_card_anme)).setText("小韩");
        ((Switch) a.findViewById(R.id.data_card_switch)).setChecked(false);
        a.findViewById(R.id.people_save).performClick();
        // An update finishes the screen instead of opening the card list as an add does.
        waitUntil("the update", a::isFinishing);
        assertEquals(1, cards(me).size());
        JsonObject after = card(me, "小韩");
        // Still one card and still the same id, so the save updated the card rather than adding
        // one; gender 1 from the extras is kept, and the switch turned off gives defaultFlag 2,
        // not 0.
        assertEquals(before.get("id"), after.get("id"));
        assertEquals(1, after.get("gender").getAsInt());
        assertEquals(2, after.get("defaultFlag").getAsInt());
    }
}
