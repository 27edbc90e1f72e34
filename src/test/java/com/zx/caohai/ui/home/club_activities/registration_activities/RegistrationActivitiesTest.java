/*
 * Tests RegistrationActivitiesActivity opened the way EventDetails opens it, with the activity id
 * and fee as strings and the charge type as an int. Each test makes its own activity and cards
 * with activityFor, fills the screen through the real MyInformationCardActivity with pickCards,
 * then confirms and checks the toast, the total shown and the registrations the server holds.
 * Alipay is shadowed by ShadowAlipay, whose static paid flag decides its answer.
 */
package com.zx.caohai.ui.home.club_activities.registration_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ShadowAlipay;
import com.zx.caohai.ui.home.club_activities.edit_data_card.EditDataCardActivity;
import com.zx.caohai.ui.home.club_activities.my_information_card.MyInformationCardActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** RegistrationActivitiesActivity: data cards picked in MyInformationCard, total = fee × cards, free or paid (balance, WeChat, Alipay). */
@Config(shadows = {ShadowAlipay.Pay.class, ShadowAlipay.Auth.class})
public class RegistrationActivitiesTest extends EventsFixture {

    @After
    public void unpaid() {
        // paid is static, so without this reset a test that set it would make Alipay pay in
        // whichever test ran next.
        ShadowAlipay.paid = false;
    }

    /** Opens the screen as EventDetails does. */
    private static ActivityController<RegistrationActivitiesActivity> open(int activityId, String amount, int chargeType) {
        // A controller is returned rather than just the activity, because the WeChat test hands it
        // on to weChatEndsUnpaid.
        ActivityController<RegistrationActivitiesActivity> c = Robolectric.buildActivity(RegistrationActivitiesActivity.class,
                intent(RegistrationActivitiesActivity.class).putExtra("id", "" + activityId).putExtra("amount", amount)
                        .putExtra("chargeType", chargeType)).setup();
        settle();
        return c;
    }

    /** Picks the user's cards in MyInformationCardActivity (those named, else all) and hands them back. */
    private static void pickCards(RegistrationActivitiesActivity a, String... names) {
        a.findViewById(R.id.select_card_male).performClick();
        // The card button starts MyInformationCardActivity; that intent is taken from the started
        // queue and used to show the picker as a real screen.
        MyInformationCardActivity cards = show(MyInformationCardActivity.class, next(MyInformationCardActivity.class));
        RecyclerView rv = cards.findViewById(R.id.recyclerView);
        waitUntil("my cards", () -> !rows(rv).isEmpty());
        // With no names given, the select-all text ticks every card.
        if (names.length == 0) cards.findViewById(R.id.check_text).performClick();
        for (String n : names) {
            List<String> shown = rows(rv);
            // Every row whose text contains the name is clicked, so a name that appears inside
            // another row's text would tick that row as well.
            for (int i = 0; i < shown.size(); i++) if (shown.get(i).contains(n)) row(rv, i).findViewById(R.id.item_linear).performClick();
        }
        cards.findViewById(R.id.confirm_sure).performClick();
        assertTrue(cards.isFinishing());
        // The picker must have finished; result() then passes its result with code 2000 back to
        // the registration screen.
        result(cards, a, 2000);
    }

    // Collects the nickname of each registration in the order the server returns them; the free
    // test relies on that order matching the order the cards were picked.
    private static List<String> registeredCards(User u, int activityId) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : registrations(u, activityId, 2)) names.add(e.getAsJsonObject().get("nickname").getAsString());
        return names;
    }

    /** A member of a fresh club with the given cards; answers the activity's id. */
    private static int activityFor(User me, String amount, String... cards) {
        User leader = newUser();
        int club = newClub(leader, 0, true);
        // A fee of "0" gets charge type 0 and any other fee charge type 2, the same values the
        // tests pass to open().
        int id = newActivity(leader, club, "报名测试" + seq(), amount, amount.equals("0") ? 0 : 2);
        join(me, club);
        // Phone numbers are "1391000000" followed by the card's index, so the cards of one call
        // get different numbers: index 0 gives 13910000000, index 1 gives 13910000001.
        for (int i = 0; i < cards.length; i++) newCard(me, cards[i], "1391000000" + i);
        return id;
    }

    @Test
    public void registersThePickedCardsForFree() {
        User me = actAs(newUser());
        int id = activityFor(me, "0", "小钱", "小孙");
        RegistrationActivitiesActivity a = open(id, "0", 0).get();
        a.findViewById(R.id.confirm_registration).performClick();
        settle();
        // Confirming before any card is picked stops at the pick-a-card toast.
        assertEquals("请选择资料卡", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.title_right).performClick();
        // The title's right button opens the editor in add mode, type 1.
        assertEquals(1, next(EditDataCardActivity.class).getIntExtra("type", -1));

        pickCards(a);
        List<String> shown = rows(a.findViewById(R.id.recyclerView));
        assertEquals(2, shown.size());
        assertTrue(shown.get(0) + shown.get(1), shown.get(0).contains("小钱") && shown.get(1).contains("小孙"));
        // A free activity totals 0 whatever the number of cards.
        assertEquals("0", text(a, R.id.registration_money));
        a.findViewById(R.id.confirm_registration).performClick();
        waitUntil("the registration", a::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Both cards are registered, in the order they were picked.
        assertEquals(List.of("小钱", "小孙"), registeredCards(me, id));
    }

    /** The total is the fee times the cards; a card deleted from the list is neither charged nor registered. */
    @Test
    public void theTotalIsTheFeeTimesTheCardsAndADeletedCardIsLeftOut() {
        User me = actAs(seeded("13800000000"));
        String[] names = {"报名甲" + seq(), "报名乙" + seq(), "报名丙" + seq()};
        int id = activityFor(me, "25.5", names);
        BigDecimal before = balance(me);
        RegistrationActivitiesActivity a = open(id, "25.5", 2).get();
        pickCards(a, names);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals(3, rows(rv).size());
        // Three cards at 25.5 total 3 × 25.5 = 76.5.
        assertEquals("76.5", text(a, R.id.registration_money));
        a.findViewById(R.id.confirm_registration).performClick();
        popup().findViewById(R.id.balance_payment).performClick();
        assertEquals("去支付(76.5)", ((android.widget.TextView) popup().findViewById(R.id.go_pay)).getText().toString());
        // Balance payment puts the total on the pay button; tapping text_content leaves the popup
        // without paying, so the list can still be edited.
        popup().findViewById(R.id.text_content).performClick();

        // The dropped row's text is kept so the names registered later can be checked against it.
        String dropped = rows(rv).get(1);
        row(rv, 1).findViewById(R.id.item_detele_act).performClick();
        assertEquals(2, rows(rv).size());
        // Two cards remain, so the total falls to 2 × 25.5 = 51.0.
        assertEquals("51.0", text(a, R.id.registration_money));

        a.findViewById(R.id.confirm_registration).performClick();
        View pay = popup();
        pay.findViewById(R.id.balance_payment).performClick();
        assertEquals("去支付(51.0)", ((android.widget.TextView) pay.findViewById(R.id.go_pay)).getText().toString());
        pay.findViewById(R.id.go_pay).performClick();
        waitUntil("the payment", a::isFinishing);
        assertEquals("余额支付成功", ShadowToast.getTextOfLatestToast());
        List<String> registered = registeredCards(me, id);
        assertEquals(2, registered.size());
        assertFalse(dropped.contains(registered.get(0)) || dropped.contains(registered.get(1)));
        // Paying by balance takes 51.00 off, compared with BigDecimal equals, which also compares
        // the scale.
        assertEquals(before.subtract(new BigDecimal("51.00")), balance(me));
    }

    /** WeChat gets the pay request; its failed answer, and Alipay's unpaid one, each show the failure once; a paid answer closes the screen. */
    @Test
    public void weChatAndAlipayPaymentsThatEndUnpaidShowTheFailureOnce() throws Exception {
        User me = actAs(newUser());
        int id = activityFor(me, "20", "付款甲" + seq());
        installWeChat();
        ActivityController<RegistrationActivitiesActivity> c = open(id, "20", 2);
        RegistrationActivitiesActivity a = c.get();
        pickCards(a);
        // One card at a fee of 20 totals 20.
        assertEquals("20", text(a, R.id.registration_money));

        a.findViewById(R.id.confirm_registration).performClick();
        popup().findViewById(R.id.wechat_payment).performClick();
        popup().findViewById(R.id.go_pay).performClick();
        Bundle req = payRequest();
        assertTrue(req.getString("_wxapi_payreq_prepayid").startsWith("wxSTUB"));
        assertEquals("Sign=WXPay", req.getString("_wxapi_payreq_packagevalue"));
        // weChatEndsUnpaid answers the pay request as cancelled by the user; the toast count it
        // returns is the base the Alipay checks add to.
        int toasts = weChatEndsUnpaid(c, PayResp.ErrCode.ERR_USER_CANCEL);

        a.findViewById(R.id.confirm_registration).performClick();
        popup().findViewById(R.id.alipay_payment).performClick();
        popup().findViewById(R.id.go_pay).performClick();
        waitUntil("Alipay's answer", () -> ShadowToast.shownToastCount() == toasts + 2);
        later(500);
        // Alipay's unpaid answer must add exactly two toasts; waiting a further 500 ms and
        // counting again shows no later repeat.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The latest toast is the failure text, the screen stays open and no card has been
        // registered.
        assertTrue(registeredCards(me, id).isEmpty());

        ShadowAlipay.paid = true;
        a.findViewById(R.id.confirm_registration).performClick();
        popup().findViewById(R.id.alipay_payment).performClick();
        popup().findViewById(R.id.go_pay).performClick();
        // With paid set, the same Alipay path now finishes the screen.
        waitUntil("the paid answer", a::isFinishing);
    }
}
