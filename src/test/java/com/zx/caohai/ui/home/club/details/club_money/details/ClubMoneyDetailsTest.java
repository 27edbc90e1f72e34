package com.zx.caohai.ui.home.club.details.club_money.details;

import static org.junit.Assert.assertFalse;

import com.zx.caohai.EventsFixture;

import org.junit.Test;

/**
 * ClubMoneyDetailsActivity (in the route table; nothing opens it and it asks for nothing itself): an answer of its
 * presenter closes the loading dialog.
 */
public class ClubMoneyDetailsTest extends EventsFixture {

    @Test
    public void anAnswerClosesTheLoadingDialog() {
        actAs(newUser());
        ClubMoneyDetailsActivity a = show(ClubMoneyDetailsActivity.class, intent(ClubMoneyDetailsActivity.class).putExtra("type", 1));
        a.dialog.show();
        a.presenter.getBalance("");
        settle();
        waitUntil("the answer", () -> !a.dialog.isShowing());
        settle();
        assertFalse(a.dialog.isShowing());
    }
}
