/*
 * Follows one club and one user through the server, opens the follows screen and unfollows each
 * from its row, checking both the lists and the server. list() picks a tab's RecyclerView by the
 * class of the tab's fragment.
 */
package com.zx.caohai.ui.mine.my_concerns;

import static com.zx.caohai.Ui.column;
import static com.zx.caohai.Ui.row;
import static com.zx.caohai.Ui.text;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.Ui;
import com.zx.caohai.ui.mine.my_concerns.fragment.ConcernedusersFragment;
import com.zx.caohai.ui.mine.my_concerns.fragment.ConcernsFragment;

import org.junit.Test;

import java.util.Arrays;

/** 我的关注: the clubs and the users I follow, each unfollowed from its row. */
public class MyConcernsTest extends AppTest {
    private static RecyclerView list(MyConcernsActivity page, Class<? extends Fragment> tab) {
        // findFirst().get() throws NoSuchElementException when no fragment of that class is
        // attached.
        Fragment f = page.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        return f.requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void clubsAndUsersIFollowAreUnfollowedFromTheirRows() {
        int me = Ui.signInNew().get("id").getAsInt();
        String token = MMKV.defaultMMKV().decodeString("token");
        // The follows are set up by server calls with status=1, so each list starts with exactly
        // one row.
        call("GET", "user/relation/attentionClub?status=1&clubId=102", null, token);
        call("GET", "user/relation/attentionUser?status=1&userId=3", null, token);

        MyConcernsActivity page = show(MyConcernsActivity.class, intent(MyConcernsActivity.class).putExtra("userId", me).putExtra("type", 1));
        assertEquals("我的关注", text(page.findViewById(R.id.title_content)));
        Ui.tick();
        RecyclerView clubs = list(page, ConcernsFragment.class), users = list(page, ConcernedusersFragment.class);
        waitUntil("what I follow", () -> clubs.getAdapter().getItemCount() == 1 && users.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("嘉陵江骑行社"), column(clubs, R.id.item_name));
        assertEquals(Arrays.asList("骑行老张"), column(users, R.id.item_name));

        // A club is unfollowed by clicking its whole row; the list then reloads empty and the
        // club's home reports isAttention 0.
        row(clubs, 0).performClick();
        Ui.tick();
        waitUntil("the club list to reload", () -> clubs.getAdapter().getItemCount() == 0);
        assertEquals(0, call("GET", "club/findClubHomeByClubId?clubId=102", null, token).getAsJsonObject("data").get("isAttention").getAsInt());

        // A user is unfollowed through the row's checkbox; the wait polls "user/relation/list"
        // with queryType 2 until no record is left.
        row(users, 0).findViewById(R.id.item_checkbox).performClick();
        waitUntil("the unfollow", () -> call("POST", "user/relation/list", "{\"queryType\":2,\"userId\":" + me + "}", token)
                .getAsJsonObject("data").getAsJsonArray("records").size() == 0);
    }
}
