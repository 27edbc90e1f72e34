/*
 * Drives the club screens of the app under Robolectric against the stub backend, checking both
 * what each screen shows and what the server holds afterwards. Each test signs in, often seeds its
 * own clubs, posts, comments, joins and follows straight through call() with a token from token(),
 * then shows one activity and waits with waitUntil, because the screens load over the network off
 * the main thread. Intents the app starts are consumed either by Ui.opened() or, for screens
 * started for a result, by forResult(), which builds the callee, while returnTo() hands its result
 * back using the request code kept in REQUESTS. The one test that refuses seeded clubs approves
 * them again in a finally block, so later tests still find them.
 */
package com.zx.caohai.ui.home.club;

import static com.zx.caohai.Ui.column;
import static com.zx.caohai.Ui.opened;
import static com.zx.caohai.Ui.row;
import static com.zx.caohai.Ui.text;
import static com.zx.caohai.Ui.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club.details.ClubDetailsActivity;
import com.zx.caohai.ui.home.club.details.attention_num_list.AttentionNumActivity;
import com.zx.caohai.ui.home.club.details.club_setup.ClubSetupActivity;
import com.zx.caohai.ui.home.club.details.managementc_circle.ManagementcCircleActivity;
import com.zx.caohai.ui.home.club.details.member_list.MemberListActivity;
import com.zx.caohai.ui.home.club.details.my_circle.MyCircleActivity;
import com.zx.caohai.ui.home.club.details.publishing_circle.PublishingCircleActivity;
import com.zx.caohai.ui.home.club.details.view_activity_status.ViewActivityStatusActivity;
import com.zx.caohai.ui.home.club.details.view_activity_status.fragment.FinishedFragment;
import com.zx.caohai.ui.home.club.details.view_activity_status.fragment.HaveInHandFragmnet;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.create.CreateAClubActivity;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo.BriefintroDuctionActivity;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo.ChoseInterestActivity;
import com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo.ClubLogoActivity;
import com.zx.caohai.ui.map.SeachMapActivity;

import backend.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Clubs: the club home's tabs, creating a club, a club's page, its members, followers, settings and posts. */
public class ClubTest extends AppTest {

    // ---------------------------------------------------------------- the club home (ClubMainActivity)

    @Test
    public void recommendListsApprovedClubsAndOpensOne() {
        signIn();
        ClubMainActivity main = show(ClubMainActivity.class, intent(ClubMainActivity.class));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list fills from the server after the screen is shown, so the test first waits for
        // one known approved club; names() scrolls to every row in turn, so clubs below the
        // visible part are read too.
        waitUntil("the clubs", () -> names(list).contains("山城跑团"));
        assertTrue(names(list).contains("嘉陵江骑行社"));
        assertFalse("a club under review is not recommended", names(list).contains("游泳爱好者"));

        // The row is found by name rather than by a fixed index, since the recommend order comes
        // from the server; the tap goes on the row's item_linear view.
        child(list, names(list).indexOf("山城跑团"), R.id.item_linear).performClick();
        // opened() waits for the next started intent and consumes it, so any later opened() call
        // sees only what was started after this tap.
        Intent opened = opened();
        assertEquals(ClubDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The club id travels as a string extra, so it is compared with the text 101 and not with
        // a number.
        assertEquals("101", opened.getStringExtra("clubId"));
    }

    @Test
    public void recommendSearchesByNameAndScreensByCategory() {
        signIn();
        ClubMainActivity main = show(ClubMainActivity.class, intent(ClubMainActivity.class));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // More than one name means the full list has arrived; the search below must narrow it to
        // exactly one.
        waitUntil("the clubs", () -> names(list).size() > 1);

        ((EditText) main.findViewById(R.id.ic_search)).setText("篮球");
        // Setting the text alone starts the search; comparing with a one-element list proves every
        // other club was filtered out, not only that the match is present.
        waitUntil("the search", () -> names(list).equals(List.of("渝北篮球俱乐部")));

        ((EditText) main.findViewById(R.id.ic_search)).setText("");
        // Clearing the field must bring the full list back before the filter is opened, otherwise
        // the category check could pass on the search result alone.
        waitUntil("all clubs again", () -> names(list).size() > 1);
        main.findViewById(R.id.screen).performClick();
        // The filter is a popup window; getLatestPopupWindow() returns the one this tap opened,
        // and its content view holds the pager of categories.
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        ViewPager2 pager = pop.findViewById(R.id.view_pager2);
        // The pages fill once the categories arrive from the server; eight is the count the create
        // tests wait for as well.
        waitUntil("the categories", () -> pager.getAdapter().getItemCount() == 8);
        // Switching page without smooth scrolling takes effect at once, so no animation has to be
        // run before the confirm tap.
        pager.setCurrentItem(1, false); // 骑行
        pop.findViewById(R.id.tv_sures).performClick();
        // The second condition is what shows that the category filter was applied, since the
        // running club belongs to another category and a plain reload would keep it.
        waitUntil("the clubs of 骑行", () -> names(list).contains("嘉陵江骑行社") && !names(list).contains("山城跑团"));
    }

    @Test
    public void followTabListsTheClubsFollowed() {
        signIn();
        ClubMainActivity main = show(ClubMainActivity.class, intent(ClubMainActivity.class));
        // Tab 0 of the club home holds child fragments of its own; the one at index 1 is taken as
        // the follow tab, so this lookup depends on the order in which that fragment adds its
        // children.
        Fragment follow = child(main, 0).getChildFragmentManager().getFragments().get(1);
        RecyclerView list = follow.requireView().findViewById(R.id.recyclerView);
        waitUntil("the followed clubs", () -> names(list).contains("嘉陵江骑行社"));
        assertFalse(names(list).contains("渝北篮球俱乐部"));
    }

    @Test
    public void myClubTabShowsMyClubsByStatusAndTheClubsJoined() {
        String token = token(signIn());
        // Two clubs are applied for by the signed-in user and one is refused, so the tab holds
        // three states at once: the seeded approved club, one under review and one refused.
        int applied = newClub(token, "待审俱乐部", "瑜伽");
        int refused = newClub(token, "被拒俱乐部", "瑜伽");
        StubServer.auditClub(refused, false);
        // Opened on the my-club tab, as a personal page opens it.
        ClubMainActivity main = show(ClubMainActivity.class, intent(ClubMainActivity.class).putExtra("lastIndex", 1));
        // settle() lets the tab's fragment and its child fragments be created before they are
        // looked up.
        settle();
        List<Fragment> tabs = child(main, 1).getChildFragmentManager().getFragments();
        RecyclerView created = tabs.get(0).requireView().findViewById(R.id.recyclerView);
        waitUntil("my clubs", () -> names(created).contains("被拒俱乐部"));
        // Each club's status is read from the text of its row's item_btn; rows are found by name
        // because the order of the user's clubs comes from the server.
        assertEquals("创建活动", text(child(created, names(created).indexOf("山城跑团"), R.id.item_btn)));
        assertEquals("申请中", text(child(created, names(created).indexOf("待审俱乐部"), R.id.item_btn)));
        assertEquals("审核失败", text(child(created, names(created).indexOf("被拒俱乐部"), R.id.item_btn)));

        // Tapping a club still under review opens the create screen in edit mode: type 1 and the
        // club id as a string, the same extras the edit test further down passes by hand.
        child(created, names(created).indexOf("待审俱乐部"), R.id.item_linear).performClick();
        Intent edit = opened();
        assertEquals(CreateAClubActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals("" + applied, edit.getStringExtra("id"));

        // The second child fragment lists the clubs joined; the approved seeded club must appear
        // there, while the club still under review must not.
        RecyclerView joined = tabs.get(1).requireView().findViewById(R.id.recyclerView);
        waitUntil("the clubs joined", () -> names(joined).contains("山城跑团"));
        assertFalse("a club under review is not listed as joined", names(joined).contains("待审俱乐部"));
        // Only the visibility of the joined row's item_add view is checked, not its content.
        assertEquals(View.VISIBLE, child(joined, names(joined).indexOf("山城跑团"), R.id.item_add).getVisibility());

        // Once approved, the club's row loses the grey of its review, also where a grey row is reused.
        StubServer.auditClub(applied, true);
        ((EditText) tabs.get(0).requireView().findViewById(R.id.ic_search)).setText("");
        // Clearing the search field is what makes the tab read the clubs again after the approval;
        // the wait then looks for the reviewed club's button to show the approved text.
        waitUntil("the approval", () -> "创建活动".equals(text(child(created, names(created).indexOf("待审俱乐部"), R.id.item_btn))));
        // Every row is checked because rows are recycled: a view that once showed a grey
        // under-review button must take the approved colour when bound to an approved club, and
        // the reverse. A row reading 创建活动 must have 0xFF303A60, a row reading 申请中 or 审核失败 must
        // have 0xFF141519; the assertion message is the button text, so a failure names the state.
        for (int i = 0; i < names(created).size(); i++) {
            View button = child(created, i, R.id.item_btn);
            assertEquals(text(button), "创建活动".equals(text(button)) ? 0xFF303A60 : 0xFF141519, ((ColorDrawable) button.getBackground()).getColor());
        }

        // The screen was opened on the my-club tab, so the club tab's fragment is first shown by
        // this tap; settle() lets the switch finish before isVisible() is read.
        main.findViewById(R.id.rl_club_tab).performClick();
        settle();
        assertTrue("the club tab opens from another first tab", child(main, 0).isVisible());
    }

    @Test
    public void myPostsTabListsMyPostsAndOpensOne() {
        signIn();
        ClubMainActivity main = show(ClubMainActivity.class, intent(ClubMainActivity.class));
        // The my-posts tab is reached through its tab view, and settle() lets its fragment be
        // created so that child(main, 2) finds it.
        main.findViewById(R.id.rl_myactivity_tab).performClick();
        settle();
        RecyclerView list = child(main, 2).requireView().findViewById(R.id.recyclerView);
        waitUntil("my posts", () -> column(list, R.id.item_title).contains("周末南山夜跑"));
        assertFalse("only my own posts", column(list, R.id.item_title).contains("跑后拉伸要点"));

        // The post is tapped at the position of its title in the list; its id goes out as a string
        // extra.
        row(list, column(list, R.id.item_title).indexOf("周末南山夜跑")).performClick();
        Intent opened = opened();
        assertEquals(MyCircleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("203", opened.getStringExtra("id"));
    }

    @Test
    public void leaderboardShowsThePodiumThenTheRest() {
        signIn();
        // The expected podium comes from the same ranking endpoint the screen reads, so the test
        // follows the stub's order instead of fixing one; name() reads a club name by index.
        JsonArray ranking = call("POST", "club/clubsRanking", null, null).getAsJsonObject("data").getAsJsonArray("records");
        ClubMainActivity main = show(ClubMainActivity.class, intent(ClubMainActivity.class).putExtra("lastIndex", 3));
        View board = child(main, 3).requireView();
        // The first podium name stays empty until the ranking arrives, so waiting on it waits for
        // the whole board.
        waitUntil("the podium", () -> !text(board.findViewById(R.id.ic_number_one_name)).isEmpty());
        assertEquals(name(ranking, 0), text(board.findViewById(R.id.ic_number_one_name)));
        assertEquals(name(ranking, 1), text(board.findViewById(R.id.ic_number_two_name)));
        assertEquals(name(ranking, 2), text(board.findViewById(R.id.ic_number_three_name)));
        RecyclerView list = board.findViewById(R.id.recyclerView);
        // The top three clubs sit on the podium and the list holds the rest: with five ranked
        // clubs the list has 5 - 3 = 2 rows, and its first row shows rank 4 with the fourth club.
        // This check needs at least three ranked clubs.
        assertEquals(ranking.size() - 3, list.getAdapter().getItemCount());
        assertEquals("4", text(child(list, 0, R.id.item_number)));
        assertEquals(name(ranking, 3), text(child(list, 0, R.id.item_name)));
    }

    @Test
    public void leaderboardWithFewerThanThreeClubs() {
        signIn();
        JsonArray ranking = call("POST", "club/clubsRanking", null, null).getAsJsonObject("data").getAsJsonArray("records");
        // Refusing every club from index 2 on leaves only the top two ranked; the finally block
        // approves them again because these are seeded clubs that other tests expect to find.
        try {
            for (int i = 2; i < ranking.size(); i++) StubServer.auditClub(id(ranking, i), false);
            ClubMainActivity main = show(ClubMainActivity.class, intent(ClubMainActivity.class).putExtra("lastIndex", 3));
            View board = child(main, 3).requireView();
            waitUntil("the podium", () -> !text(board.findViewById(R.id.ic_number_one_name)).isEmpty());
            assertEquals(name(ranking, 0), text(board.findViewById(R.id.ic_number_one_name)));
            assertEquals(name(ranking, 1), text(board.findViewById(R.id.ic_number_two_name)));
            // With two clubs the third podium name is empty text and the list below has no rows.
            assertEquals("", text(board.findViewById(R.id.ic_number_three_name)));
            assertEquals(0, ((RecyclerView) board.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            // Runs even when an assertion above fails, so the stub server's shared state is put
            // back for later tests.
            for (int i = 2; i < ranking.size(); i++) StubServer.auditClub(id(ranking, i), true);
        }
    }

    // ---------------------------------------------------------------- create and edit a club

    @Test
    public void createAClubThroughLogoCategoriesIntroAndAddress() throws Exception {
        // The form is filled through the same sub-screens a user opens: each is started for a
        // result, built by forResult() and its result handed back with returnTo().
        String token = token(signIn());
        CreateAClubActivity create = show(CreateAClubActivity.class, intent(CreateAClubActivity.class));
        ((EditText) create.findViewById(R.id.create_name)).setText("新建跑团");

        // The logo screen opens the gallery itself; pick() answers it, after which the screen
        // uploads the image and finishes on its own, which is what the wait on isFinishing()
        // tracks.
        create.findViewById(R.id.create_logo).performClick();
        ClubLogoActivity logo = forResult(create, ClubLogoActivity.class);
        pick(logo, image("logo.png"));
        waitUntil("the logo upload", logo::isFinishing);
        // returnTo() asserts the callee is finishing and passes back the request code forResult()
        // stored for it.
        returnTo(create, logo);

        create.findViewById(R.id.create_category).performClick();
        ChoseInterestActivity chose = forResult(create, ChoseInterestActivity.class);
        RecyclerView cats = chose.findViewById(R.id.rv_interest);
        // Eight categories are listed; the checkboxes of rows 0 and 6 are ticked, and the create
        // screen then shows the two names joined by a comma.
        waitUntil("the categories", () -> cats.getAdapter().getItemCount() == 8);
        child(cats, 0, R.id.checkbox).performClick(); // 跑步
        child(cats, 6, R.id.checkbox).performClick(); // 登山
        chose.findViewById(R.id.stv_commit).performClick();
        returnTo(create, chose);
        assertEquals("跑步,登山", text(create.findViewById(R.id.create_category)));

        create.findViewById(R.id.create_brief).performClick();
        BriefintroDuctionActivity brief = forResult(create, BriefintroDuctionActivity.class);
        ((EditText) brief.findViewById(R.id.et_word)).setText("每周夜跑");
        // Tapping title_right must finish the screen, since returnTo() asserts that the callee is
        // finishing.
        brief.findViewById(R.id.title_right).performClick();
        returnTo(create, brief);

        create.findViewById(R.id.create_address).performClick();
        SeachMapActivity map = forResult(create, SeachMapActivity.class);
        RecyclerView places = map.findViewById(R.id.rlv_address);
        // The map screen lists places around the location fix; the test waits for at least one
        // before confirming, and afterwards only checks that some address text came back.
        waitUntil("the places near the fix", () -> places.getAdapter().getItemCount() > 0);
        map.findViewById(R.id.sbt_sure).performClick();
        returnTo(create, map);
        String address = text(create.findViewById(R.id.create_address));
        assertFalse(address.isEmpty());

        ((EditText) create.findViewById(R.id.create_leader)).setText("王小明");
        ((EditText) create.findViewById(R.id.create_leader_phone)).setText("13800000000");
        // Commit sends the club and finishes the screen; the toast is read after the wait, so it
        // is the one shown on success.
        create.findViewById(R.id.create_commit).performClick();
        waitUntil("the club to be sent", create::isFinishing);
        assertEquals("提交成功,等待审核", ShadowToast.getTextOfLatestToast());

        // The server record is found by name among the user's clubs: clubStatus 0 means it waits
        // for review, and the logo must be a URL under the stub server's oss/files path rather
        // than the local file.
        JsonObject club = myClub(token, "新建跑团");
        assertEquals(0, club.get("clubStatus").getAsInt());
        assertEquals("跑步,登山", club.get("categoryName").getAsString());
        assertEquals("每周夜跑", club.get("clubDescribe").getAsString());
        assertEquals(address, club.get("detailedAddress").getAsString());
        assertTrue(club.get("logo").getAsString().startsWith(SERVER.httpUrl() + "oss/files/"));
        // A latitude other than zero shows a position was sent along with the address.
        assertTrue(club.get("latitude").getAsDouble() != 0);
    }

    @Test
    public void createRefusesAnIncompleteFormAndKeepsOneToFiveCategories() {
        signIn();
        CreateAClubActivity create = show(CreateAClubActivity.class, intent(CreateAClubActivity.class));
        // With the whole form empty, the logo check is the one whose toast appears, and the screen
        // stays open.
        create.findViewById(R.id.create_commit).performClick();
        settle();
        assertEquals("请上传俱乐部logo", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // The category screen is shown on its own with type 1, so its checks can be tried without
        // going through the create form.
        ChoseInterestActivity chose = show(ChoseInterestActivity.class, intent(ChoseInterestActivity.class).putExtra("type", 1));
        RecyclerView cats = chose.findViewById(R.id.rv_interest);
        waitUntil("the categories", () -> cats.getAdapter().getItemCount() == 8);
        chose.findViewById(R.id.stv_commit).performClick();
        settle();
        assertEquals("请选择项目类别", ShadowToast.getTextOfLatestToast());
        // Six ticked categories exceed the limit of five, so the commit is refused with a toast
        // and the screen stays open.
        for (int i = 0; i < 6; i++) child(cats, i, R.id.checkbox).performClick();
        chose.findViewById(R.id.stv_commit).performClick();
        settle();
        assertEquals("最多选择5种!", ShadowToast.getTextOfLatestToast());
        assertFalse(chose.isFinishing());
    }

    @Test
    public void editARefusedClubSendsItAgainUnderItsId() {
        String token = token(signIn());
        // The refused club is opened in edit mode with its id as a string extra and type 1; the
        // wait makes sure the saved fields are loaded before the name is changed.
        int id = newClub(token, "初审被拒", "骑行");
        StubServer.auditClub(id, false);
        CreateAClubActivity edit = show(CreateAClubActivity.class, intent(CreateAClubActivity.class).putExtra("id", "" + id).putExtra("type", 1));
        EditText name = edit.findViewById(R.id.create_name);
        waitUntil("the club's data", () -> "初审被拒".equals(name.getText().toString()));
        assertEquals("骑行", text(edit.findViewById(R.id.create_category)));

        name.setText("复审俱乐部");
        // Sending it again must update the same record: myClub() finds it by its new name, the id
        // is unchanged and the status is back to 0.
        edit.findViewById(R.id.create_commit).performClick();
        waitUntil("the club to be sent", edit::isFinishing);
        JsonObject club = myClub(token, "复审俱乐部");
        assertEquals(id, club.get("id").getAsInt());
        assertEquals("sent again for review", 0, club.get("clubStatus").getAsInt());
    }


    // ---------------------------------------------------------------- a club's page (ClubDetailsActivity)

    @Test
    public void detailsShowTheClubAndItsPosts() {
        String token = token(signIn());
        // The expected ranking is read with the same call the screen makes, so the text follows
        // whatever order the stub holds.
        JsonObject club = call("GET", "club/findClubHomeByClubId?clubId=101", null, token).getAsJsonObject("data");
        // details() waits for the club name and for the loading dialog to close, then settles, so
        // every field below is already bound.
        ClubDetailsActivity details = details("101");
        assertEquals("山城跑团", text(details.findViewById(R.id.club_name)));
        // The texts are compared whole, labels and units included, as the screen formats them.
        assertEquals("ID：101", text(details.findViewById(R.id.club_Id)));
        assertEquals("重庆市重庆市渝北区", text(details.findViewById(R.id.club_address)));
        assertEquals("第" + club.get("ranking").getAsInt() + "名", text(details.findViewById(R.id.club_ranking)));
        assertEquals("0/人", text(details.findViewById(R.id.club_cost)));
        RecyclerView posts = details.findViewById(R.id.details_recyclerView);
        // column() scrolls through every row, so posts further down the grid are checked as well.
        assertTrue(column(posts, R.id.item_title).containsAll(List.of("周末南山夜跑", "跑后拉伸要点")));
        // the owner's controls
        assertEquals(View.VISIBLE, details.findViewById(R.id.managementc_circle).getVisibility());
        // The signed-in user owns club 101, so the management and edit controls show, the follow
        // box is hidden and the main button publishes a post instead of joining.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ic_club_edit).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.club_checkbox).getVisibility());
        assertEquals("发布圈子", text(details.findViewById(R.id.confirm_relationship)));
    }

    @Test
    public void followAndUnfollowAClub() {
        // The club belongs to another seeded user, so the signed-in user sees it as a visitor,
        // with the follow box and the join button.
        String me = token(signIn());
        int id = approvedClub(token("13800000001"), "关注测试社");
        ClubDetailsActivity details = details("" + id);
        CheckBox follow = details.findViewById(R.id.club_checkbox);
        assertEquals("关注", text(follow));
        // One tap both sends the follow and flips the box; the wait needs the label and the
        // checked state together, then the server is asked for isAttention with the user's own
        // token.
        follow.performClick();
        waitUntil("the follow shown", () -> "已关注".equals(text(follow)) && follow.isChecked());
        assertEquals(1, clubHome(me, id).get("isAttention").getAsInt());
        follow.performClick();
        waitUntil("the unfollow shown", () -> "关注".equals(text(follow)) && !follow.isChecked());
        assertEquals(0, clubHome(me, id).get("isAttention").getAsInt());
    }

    @Test
    public void joinAFreeClub() {
        String me = token(signIn());
        int id = approvedClub(token("13800000001"), "免费加入社");
        ClubDetailsActivity details = details("" + id);
        View join = details.findViewById(R.id.confirm_relationship);
        assertEquals("加入俱乐部", text(join));
        // No owner action follows the tap: isApplyClub turns 1 by itself, and newClub() sets
        // autoConfirm to 1 on every club it makes.
        join.performClick();
        waitUntil("the membership", () -> clubHome(me, id).get("isApplyClub").getAsInt() == 1);
    }

    @Test
    public void likeAPostInTheGrid() {
        String me = token(signIn());
        int id = approvedClub(token("13800000001"), "点赞测试社");
        // The post is written by the club's owner through the API; the signed-in user then likes
        // it in the club page's grid.
        post(token("13800000001"), id, "晨跑打卡");
        ClubDetailsActivity details = details("" + id);
        RecyclerView posts = details.findViewById(R.id.details_recyclerView);
        // The count is read from the first grid row, which is the only post of this new club.
        assertEquals("0", text(child(posts, 0, R.id.tv_collect_number)));
        child(posts, 0, R.id.iv_is_click).performClick();
        waitUntil("the like shown", () -> "1".equals(text(child(posts, 0, R.id.tv_collect_number))));
        // isClick is read with the liker's token, so it reports this user's like and not the
        // author's.
        assertEquals(1, posts(me, id).get(0).getAsJsonObject().get("isClick").getAsInt());
    }

    @Test
    public void leaveAClub() {
        String me = token(signIn());
        int id = approvedClub(token("13800000001"), "退出测试社");
        // The user joins through the API first, so the menu offers leaving the club rather than
        // disbanding it.
        join(me, id);
        ClubDetailsActivity details = details("" + id);
        details.findViewById(R.id.img_right).performClick();
        // The more-menu is a popup whose first action reads differently for members and owners,
        // which the label check tells apart.
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("退出俱乐部", text(menu.findViewById(R.id.pop_disband_the_club)));
        menu.findViewById(R.id.pop_disband_the_club).performClick();
        // The confirm dialog is another popup opened by the tap above, so the latest popup is read
        // again.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sures).performClick();
        waitUntil("the screen to close", details::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, clubHome(me, id).get("isApplyClub").getAsInt());
    }

    @Test
    public void disbandMyClub() {
        String me = token(signIn());
        // Here the signed-in user owns the club, so the same menu item disbands it.
        int id = approvedClub(me, "解散测试社");
        ClubDetailsActivity details = details("" + id);
        details.findViewById(R.id.img_right).performClick();
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("解散俱乐部", text(menu.findViewById(R.id.pop_disband_the_club)));
        menu.findViewById(R.id.pop_disband_the_club).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sures).performClick();
        waitUntil("the screen to close", details::isFinishing);
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        // Once disbanded, the club page lookup answers with code 404 instead of data.
        assertEquals(404, call("GET", "club/findClubHomeByClubId?clubId=" + id, null, me).get("code").getAsInt());
    }

    @Test
    public void shareAClubToAClubChatOrMyFollows() {
        signIn();
        // Club 102 is shared; the share popup lists the user's club chats, and the row for club
        // 101 is picked by name.
        ClubDetailsActivity details = details("102");
        details.findViewById(R.id.img_right).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_share_one).performClick();
        View share = shadowOf(app()).getLatestPopupWindow().getContentView();
        RecyclerView chats = share.findViewById(R.id.pop_recyclerView);
        int row = names(chats).indexOf("山城跑团");
        row(chats, row).performClick();
        // The chat intent carries the target chat's id 101, share type 2, the shared club's id 102
        // as eventId and the shared club's name.
        Intent chat = opened();
        assertEquals("com.zx.chatmodule.wechat.WeChatActivity", chat.getComponent().getClassName());
        assertEquals(101, chat.getIntExtra("id", 0));
        assertEquals(2, chat.getIntExtra("sharetype", 0));
        assertEquals(102, chat.getIntExtra("eventId", 0));
        assertEquals("嘉陵江骑行社", chat.getStringExtra("clubName"));

        // The menu is opened again for the second share path, which leads to the screen whose
        // class name ends in MyConcernsActivity instead of a chat.
        details.findViewById(R.id.img_right).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_share_one).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_follow_list).performClick();
        assertTrue(opened().getComponent().getClassName().endsWith("MyConcernsActivity"));
    }

    @Test
    public void openTheClubShop() {
        String me = token(signIn());
        int id = approvedClub(me, "商城测试社");
        ClubDetailsActivity details = details("" + id);
        details.findViewById(R.id.ic_club_details_shop).performClick();
        // The server's isShop flag turns 1 once the shop is opened; settle() then lets the toast
        // show before it is read.
        waitUntil("the shop", () -> clubHome(me, id).get("isShop").getAsInt() == 1);
        settle();
        assertEquals("开通俱乐部商城成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsLinkToTheClubsScreens() {
        signIn();
        ClubDetailsActivity details = details("101");
        // Each assertLink() taps one view, consumes the intent it starts and compares one extra by
        // its string form, so the taps run in order without intents piling up.
        assertLink(details, R.id.club_merberNum, "MemberListActivity", "clubId", "101");
        assertLink(details, R.id.club_attentionNum, "AttentionNumActivity", "clubId", "101");
        assertLink(details, R.id.club_details_icon, "ViewActivityStatusActivity", "clubId", "101");
        assertLink(details, R.id.managementc_circle, "ManagementcCircleActivity", "clubId", "101");
        assertLink(details, R.id.ic_field, "ActivityVenueActivity", "clubId", "101");
        assertLink(details, R.id.ic_club_money, "ClubMoneyActivity", "clubId", "101");
        assertLink(details, R.id.ic_club_edit, "CreateAClubActivity", "id", "101");
        assertLink(details, R.id.club_isApplyClub, "WeChatActivity", "clubName", "山城跑团");
        // For the owner this button publishes a post; the club id goes as an int here, unlike the
        // string extras above.
        details.findViewById(R.id.confirm_relationship).performClick();
        Intent publish = opened();
        assertEquals(PublishingCircleActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(101, publish.getIntExtra("clubId", 0));
        // Settings are reached through the more-menu; the intent also carries the club's public
        // status, 1 for this club.
        details.findViewById(R.id.img_right).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_club_setting).performClick();
        Intent setup = opened();
        assertEquals(ClubSetupActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("101", setup.getStringExtra("clubId"));
        assertEquals(1, setup.getIntExtra("publicStatus", -1));
    }

    // ---------------------------------------------------------------- members and followers

    @Test
    public void memberListShowsTheLeaderAndMembersAndOpensAChat() {
        // clubWithMembers() signs in as the owner and adds two seeded users as members through the
        // API.
        int id = clubWithMembers();
        MemberListActivity members = members(id);
        assertEquals("潮嗨小王", text(members.findViewById(R.id.administrators_name)));
        // The title joins the clubName extra that members() passes with the member count, two
        // here.
        assertEquals("成员测试社(2)", text(members.findViewById(R.id.title_content)));
        RecyclerView list = members.findViewById(R.id.recyclerView);
        // The leader is shown in a field of its own, and the list holds only the two members, in
        // this order.
        assertEquals(List.of("跑步达人", "骑行老张"), names(list));
        // tap() clicks the row's content view because rows are wrapped for the swipe menu; the
        // chat it opens is with user 3, type 1.
        tap(list, 1);
        Intent chat = opened();
        assertEquals("com.zx.chatmodule.wechat.WeChatActivity", chat.getComponent().getClassName());
        assertEquals(3, chat.getIntExtra("id", 0));
        assertEquals(1, chat.getIntExtra("type", 0));
    }

    @Test
    public void removeAMemberBySwipe() {
        int id = clubWithMembers();
        MemberListActivity members = members(id);
        SwipeRecyclerView list = members.findViewById(R.id.recyclerView);
        // swipeDelete() opens the row's right menu and taps its delete item; the toast marks the
        // server's answer.
        swipeDelete(list, 0);
        waitUntil("the removal", () -> "删除成员成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("骑行老张"), names(list));
        // memberIds() asks the server with the owner's token, so the check covers the removal
        // itself and not only the list.
        assertEquals(List.of(3), memberIds(id));
    }

    @Test
    public void memberSearchShowsTheMatchesAndActsOnThem() {
        int id = clubWithMembers();
        MemberListActivity members = members(id);
        SwipeRecyclerView list = members.findViewById(R.id.recyclerView);
        ((EditText) members.findViewById(R.id.ic_search)).setText("骑行");
        // settle() lets the text filter run, after which the list holds the single match.
        settle();
        assertEquals(List.of("骑行老张"), names(list));
        tap(list, 0);
        assertEquals(3, opened().getIntExtra("id", 0));
        // The match sits at filtered position 0 but is not the first member overall; tapping and
        // deleting it must act on user 3 and leave user 2, which shows positions are taken from
        // the filtered list.
        swipeDelete(list, 0);
        waitUntil("the removal", () -> "删除成员成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the member found was removed, not the first of the whole list", List.of(2), memberIds(id));
    }

    @Test
    public void followersListShowsWhoFollowsAndOpensAChat() {
        String me = token(signIn());
        int id = approvedClub(me, "粉丝测试社");
        // Two seeded users follow the club through the API before the followers screen is opened.
        follow(token("13800000001"), id);
        follow(token("13800000002"), id);
        AttentionNumActivity followers = show(AttentionNumActivity.class, intent(AttentionNumActivity.class).putExtra("clubId", "" + id));
        // The list loads through SmartRefreshLayout, whose autoRefresh calls its listener only
        // when its animation ends, so tick() runs the clock for a second.
        tick();
        RecyclerView list = followers.findViewById(R.id.recyclerView);
        waitUntil("the followers", () -> names(list).size() == 2);
        // The row is found by name, since the followers come in the server's order.
        int row = names(list).indexOf("骑行老张");
        row(list, row).performClick();
        Intent chat = opened();
        assertEquals("com.zx.chatmodule.wechat.WeChatActivity", chat.getComponent().getClassName());
        assertEquals(3, chat.getIntExtra("id", 0));
    }

    // ---------------------------------------------------------------- settings, posts management, activities

    @Test
    public void setupSwitchesUpdateTheClub() {
        String me = token(signIn());
        int id = approvedClub(me, "设置测试社");
        // The switches start from the publicStatus and circleStatus extras, both 1 here, so both
        // show checked.
        ClubSetupActivity setup = show(ClubSetupActivity.class, intent(ClubSetupActivity.class)
                .putExtra("clubId", "" + id).putExtra("publicStatus", 1).putExtra("circleStatus", 1));
        Switch open = setup.findViewById(R.id.setup_publicStatus_switch);
        Switch circle = setup.findViewById(R.id.setup_circleStatus_switch);
        assertTrue(open.isChecked());
        assertTrue(circle.isChecked());
        // A tap turns the switch off and sends the change; the wait polls the club page until
        // publicStatus reads 0, and the toast is read only after settle().
        open.performClick();
        waitUntil("the public switch", () -> clubHome(me, id).get("publicStatus").getAsInt() == 0);
        settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        circle.performClick();
        waitUntil("the circle switch", () -> clubHome(me, id).get("circleStatus").getAsInt() == 0);
    }

    @Test
    public void manageCircleSelectsAndDeletesPosts() {
        String me = token(signIn());
        int id = approvedClub(me, "管理圈子社");
        // Eleven posts make two pages: ten on the first load and the eleventh after a load-more.
        for (int i = 1; i <= 11; i++) post(me, id, "帖子" + i);
        ManagementcCircleActivity manage = show(ManagementcCircleActivity.class, intent(ManagementcCircleActivity.class).putExtra("clubId", "" + id));
        // tick() lets the refresh layout's first load run, as in the followers test.
        tick();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = manage.findViewById(R.id.smartRefreshLayout);
        waitUntil("a page of posts", () -> list.getAdapter().getItemCount() == 10);
        // autoLoadMore() only starts the animation; tick() advances the clock so the next page is
        // asked for, and the wait sees the eleventh row appended.
        refresh.autoLoadMore();
        tick();
        waitUntil("the eleventh post", () -> list.getAdapter().getItemCount() == 11);

        // A refresh brings the posts back unchecked, so nothing stays picked for a delete.
        row(list, 0).performClick();
        // Row 0 was just checked; after this refresh the row must come back unchecked, and a
        // delete with nothing checked must leave all eleven posts on the server.
        refresh.autoRefresh();
        tick();
        waitUntil("the refresh", () -> !((CheckBox) child(list, 0, R.id.item_check)).isChecked());
        manage.findViewById(R.id.confirm_relationship_delete).performClick();
        settle();
        assertEquals(11, posts(me, id).size());

        // A row tap toggles its check box, so one tap picks exactly one post; each delete must
        // lower both the server's count and the list's by one, 11 to 10 and then 10 to 9.
        row(list, 0).performClick();
        assertTrue(((CheckBox) child(list, 0, R.id.item_check)).isChecked());
        manage.findViewById(R.id.confirm_relationship_delete).performClick();
        waitUntil("one deleted", () -> posts(me, id).size() == 10 && list.getAdapter().getItemCount() == 10);

        row(list, 0).performClick();
        manage.findViewById(R.id.confirm_relationship_delete).performClick();
        waitUntil("a second one deleted", () -> posts(me, id).size() == 9 && list.getAdapter().getItemCount() == 9);

        // Select-all with one post already picked picks them all.
        row(list, 0).performClick();
        // With one post already picked, select-all must end with every post picked; the label
        // switching to the deselect-all text shows that, and the delete then empties the club.
        manage.findViewById(R.id.managementc_circle_checkbox).performClick();
        assertEquals("全不选", text(manage.findViewById(R.id.managementc_circle_checkbox)));
        manage.findViewById(R.id.confirm_relationship_delete).performClick();
        waitUntil("all deleted", () -> posts(me, id).size() == 0);
    }

    @Test
    public void activityStatusListsGoingOnAndFinishedAndOpensOne() {
        signIn();
        // Club 101's activities are split between two fragments of the same screen, found by their
        // types in its fragment manager.
        ViewActivityStatusActivity status = show(ViewActivityStatusActivity.class, intent(ViewActivityStatusActivity.class).putExtra("clubId", "101"));
        View goingTab = fragment(status, HaveInHandFragmnet.class).requireView();
        RecyclerView going = goingTab.findViewById(R.id.recyclerView);
        RecyclerView finished = fragment(status, FinishedFragment.class).requireView().findViewById(R.id.recyclerView);
        // Both lists fill on their own, so the wait needs each to show its known activity; the
        // finished one must then be missing from the going-on list.
        waitUntil("the activities", () -> column(going, R.id.item_activityName).contains("南山夜跑")
                && column(finished, R.id.item_activityName).contains("元旦登山"));
        assertFalse(column(going, R.id.item_activityName).contains("元旦登山"));

        ((EditText) goingTab.findViewById(R.id.ic_search)).setText("夜跑");
        // The search field belongs to the going-on fragment and filters only its list.
        waitUntil("the search", () -> column(going, R.id.item_activityName).equals(List.of("南山夜跑")));
        row(going, 0).performClick();
        Intent event = opened();
        assertTrue(event.getComponent().getClassName().endsWith("EventDetailsActivity"));
        // The activity id travels as a string extra.
        assertEquals("301", event.getStringExtra("activityId"));
    }

    // ---------------------------------------------------------------- a post (MyCircleActivity) and publishing

    @Test
    public void postShowsItsImagesCommentsAndReplies() {
        signIn();
        String author = token("13800000001");
        // Club and post belong to a second seeded user; a third user comments and the author
        // answers that comment, giving one comment with one reply.
        int club = approvedClub(author, "圈子展示社");
        // post() attaches two images hosted on the stub server on every call, so the image banner
        // shows.
        int post = post(author, club, "江边夜骑");
        int first = comment(token("13800000002"), post, 0, "算我一个");
        comment(author, post, first, "欢迎");
        MyCircleActivity circle = circle(post);
        assertEquals("江边夜骑", text(circle.findViewById(R.id.my_circle_title)));
        assertEquals("江边夜骑的内容", text(circle.findViewById(R.id.my_circle_content)));
        assertEquals("圈子展示社", text(circle.findViewById(R.id.my_circle_nickName)));
        assertEquals(View.VISIBLE, circle.findViewById(R.id.my_circle_banner).getVisibility());
        // The count covers top-level comments only, so one comment with its reply shows as one.
        assertEquals("共1条评论", text(circle.findViewById(R.id.my_circle_comment)));
        RecyclerView comments = circle.findViewById(R.id.recyclerView);
        assertEquals("算我一个", text(child(comments, 0, R.id.item_content)));
        // Replies are a nested list inside the comment's row.
        RecyclerView replies = child(comments, 0, R.id.item_recyclerView);
        assertEquals("欢迎", text(child(replies, 0, R.id.item_content_title)));
    }

    @Test
    public void sharingAPostThatDidNotLoadDoesNothing() {
        signIn();
        // Id 999999 names no post, so the screen has nothing loaded; type 2 is passed as for every
        // post opened here.
        MyCircleActivity circle = show(MyCircleActivity.class, intent(MyCircleActivity.class).putExtra("id", "999999").putExtra("type", 2));
        // Tapping share with nothing loaded must leave the screen open; an exception from the tap
        // fails the test.
        circle.findViewById(R.id.my_circle_right).performClick();
        assertFalse(circle.isFinishing());
    }

    @Test
    public void commentOnAPostAndReplyToTheTappedComment() {
        String me = token(signIn());
        String author = token("13800000001");
        int club = approvedClub(author, "评论测试社");
        int post = post(author, club, "周末骑行");
        comment(author, post, 0, "第一条");
        int second = comment(token("13800000002"), post, 0, "第二条");
        MyCircleActivity circle = circle(post);

        // The comment box sends on the keyboard's send action rather than through a button.
        EditText box = circle.findViewById(R.id.my_circle_editext);
        box.setText("我也去");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // comments() returns the post's comment tree; its string form is searched, so the new text
        // counts wherever it lands.
        waitUntil("the comment", () -> comments(me, post).toString().contains("我也去"));

        RecyclerView comments = circle.findViewById(R.id.recyclerView);
        // Three rows: the two seeded comments and the new one.
        waitUntil("the comment shown", () -> comments.getAdapter().getItemCount() == 3);
        // Tapping row 1 opens the reply popup; the checks on the saved reply show that this row is
        // the second comment, written by user 3.
        child(comments, 1, R.id.item_linear).performClick();
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The reply box comes prefilled with the reply prefix and the commenter's nickname, and
        // the typed text is appended after it.
        assertEquals("回复 骑行老张：", text(pop.findViewById(R.id.pop_circle_editext)));
        ((EditText) pop.findViewById(R.id.pop_circle_editext)).append("好");
        pop.findViewById(R.id.pop_send).performClick();
        waitUntil("the reply", () -> reply(me, post, "回复 骑行老张：好") != null);
        JsonObject reply = reply(me, post, "回复 骑行老张：好");
        // A reply to a comment stores that comment's id as parentId and its writer's id as
        // targetUserId.
        assertEquals(second, reply.get("parentId").getAsInt());
        assertEquals(3, reply.get("targetUserId").getAsInt());
    }

    @Test
    public void replyToAReply() {
        String me = token(signIn());
        String author = token("13800000001");
        int club = approvedClub(author, "楼中楼测试社");
        int post = post(author, club, "爬山");
        int first = comment(token("13800000002"), post, 0, "几点出发");
        int answer = comment(author, post, first, "八点");
        MyCircleActivity circle = circle(post);
        // The first comment's nested list holds the author's answer.
        RecyclerView replies = child(circle.findViewById(R.id.recyclerView), 0, R.id.item_recyclerView);
        // Tapping a reply rather than a comment makes the tapped reply the new reply's parent, and
        // the prefix names that reply's writer.
        child(replies, 0, R.id.item_linear_secondary).performClick();
        View pop = shadowOf(app()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.pop_circle_editext)).append("收到");
        pop.findViewById(R.id.pop_send).performClick();
        waitUntil("the reply", () -> reply(me, post, "回复 跑步达人：收到") != null);
        assertEquals(answer, reply(me, post, "回复 跑步达人：收到").get("parentId").getAsInt());
    }

    @Test
    public void likeAPostAndAComment() {
        String me = token(signIn());
        String author = token("13800000001");
        int club = approvedClub(author, "点赞圈子社");
        int post = post(author, club, "游泳");
        comment(author, post, 0, "水温正好");
        MyCircleActivity circle = circle(post);
        // my_follow_linear likes the post; both its counter and this user's isClick on the server
        // must turn 1.
        circle.findViewById(R.id.my_follow_linear).performClick();
        waitUntil("the post's like", () -> "1".equals(text(circle.findViewById(R.id.my_circle_follow_number))));
        assertEquals(1, content(me, post).get("isClick").getAsInt());

        RecyclerView comments = circle.findViewById(R.id.recyclerView);
        // item_linear_follow likes the comment in row 0; the comment's isClick is read with the
        // same token.
        child(comments, 0, R.id.item_linear_follow).performClick();
        waitUntil("the comment's like", () -> "1".equals(text(child(comments, 0, R.id.item_number))));
        assertEquals(1, comments(me, post).get(0).getAsJsonObject().get("isClick").getAsInt());
    }

    @Test
    public void followAndUnfollowTheClubOfAPost() {
        String me = token(signIn());
        String author = token("13800000001");
        int club = approvedClub(author, "圈子关注社");
        int post = post(author, club, "瑜伽");
        MyCircleActivity circle = circle(post);
        // The post's club belongs to another user, so the follow box shows on the post.
        CheckBox follow = circle.findViewById(R.id.my_circle_checkbox);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        waitUntil("the follow", () -> clubHome(me, club).get("isAttention").getAsInt() == 1);
        settle(); // the post is read again, so the next tap unfollows
        follow.performClick();
        waitUntil("the unfollow", () -> clubHome(me, club).get("isAttention").getAsInt() == 0);
        // The box must also show unchecked, not only the server's flag.
        waitUntil("the unfollow shown", () -> !follow.isChecked());
    }

    @Test
    public void publishAPostWithImagesAndAnAddress() throws Exception {
        String me = token(signIn());
        int club = approvedClub(me, "发布测试社");
        // This screen takes clubId as an int extra.
        PublishingCircleActivity publish = show(PublishingCircleActivity.class, intent(PublishingCircleActivity.class).putExtra("clubId", club));
        ((EditText) publish.findViewById(R.id.publishing_title)).setText("新帖");
        ((EditText) publish.findViewById(R.id.publishing_shape)).setText("今天跑了十公里");
        RecyclerView grid = publish.findViewById(R.id.grid_view);
        // Row 0 of the image grid opens the gallery; after the first pick, tick() runs the clock
        // so the grid updates before row 1 is tapped for a second pick.
        row(grid, 0).performClick();
        pick(publish, image("a.png"));
        tick();
        row(grid, 1).performClick();
        pick(publish, image("b.png"));

        publish.findViewById(R.id.publishing_Address).performClick();
        SeachMapActivity map = forResult(publish, SeachMapActivity.class);
        RecyclerView places = map.findViewById(R.id.rlv_address);
        waitUntil("the places near the fix", () -> places.getAdapter().getItemCount() > 0);
        map.findViewById(R.id.sbt_sure).performClick();
        returnTo(publish, map);
        String address = text(publish.findViewById(R.id.publishing_Address));

        // The dialog closing is taken as the end of the image uploads, so release is tapped only
        // after it.
        waitUntil("the uploads", () -> !publish.dialog.isShowing());
        publish.findViewById(R.id.confirm_release).performClick();
        waitUntil("the post", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new post is the club's only record; its images field is a comma-joined list, two
        // entries here.
        JsonObject p = posts(me, club).get(0).getAsJsonObject();
        assertEquals("新帖", p.get("title").getAsString());
        assertEquals(address, p.get("address").getAsString());
        assertEquals("the images of both picks", 2, p.get("images").getAsString().split(",").length);
    }

    @Test
    public void saveAPostAsADraft() throws Exception {
        String me = token(signIn());
        int club = approvedClub(me, "草稿测试社");
        PublishingCircleActivity publish = show(PublishingCircleActivity.class, intent(PublishingCircleActivity.class).putExtra("clubId", club));
        ((EditText) publish.findViewById(R.id.publishing_title)).setText("未完成的帖子");
        // One gallery pick returns two files named p.png in different folders, x and y, so two
        // uploads share a file name.
        row((RecyclerView) publish.findViewById(R.id.grid_view), 0).performClick();
        pick(publish, image("x/p.png"), image("y/p.png"));
        waitUntil("the uploads", () -> !publish.dialog.isShowing());
        publish.findViewById(R.id.savec_as_draft).performClick();
        waitUntil("the draft", publish::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The draft comes back as a JSON string in the data field and is then parsed; sourceId 2
        // is the same value post() sends when adding content.
        String draft = call("GET", "content/readDraft?clubId=" + club + "&sourceId=2", null, me).get("data").getAsString();
        assertTrue(draft.contains("未完成的帖子"));
        JsonObject saved = JsonParser.parseString(draft).getAsJsonObject();
        assertEquals("no address picked", "", saved.get("address").getAsString());
        assertEquals("both images of the same name", 2, saved.get("images").getAsString().split(",").length);
        // Saving a draft publishes nothing.
        assertEquals(0, posts(me, club).size());
    }

    // ---------------------------------------------------------------- helpers

    private static int approvedClub(String token, String name) {
        // The club is applied for with a fixed category and approved at once through the stub,
        // skipping the review.
        int id = newClub(token, name, "跑步");
        StubServer.auditClub(id, true);
        return id;
    }

    /**
     * Builds a JSON body from alternating keys and values: numbers stay numbers and anything else
     * becomes its string form, so body("clubId", 5, "type", 0) gives {"clubId":5,"type":0}. An odd
     * count of arguments throws when the last key has no value.
     */
    private static JsonObject body(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        }
        return o;
    }

    /**
     * Applies with type 0 and requires code 200; with autoConfirm set by newClub() the user is a
     * member right away.
     */
    private static void join(String token, int club) {
        assertEquals(200, call("POST", "apply/saveApply", body("clubId", club, "type", 0).toString(), token).get("code").getAsInt());
    }

    /**
     * status=1 follows the club; the response code must be 200.
     */
    private static void follow(String token, int club) {
        assertEquals(200, call("GET", "user/relation/attentionClub?clubId=" + club + "&status=1", null, token).get("code").getAsInt());
    }

    /** A club of the signed-in user 13800000000 that 13800000001 and 13800000002 joined. */
    private static int clubWithMembers() {
        // Signing in here means a test that uses this helper needs no signIn() of its own.
        int id = approvedClub(token(signIn()), "成员测试社");
        join(token("13800000001"), id);
        join(token("13800000002"), id);
        return id;
    }

    private static List<Integer> memberIds(int club) {
        List<Integer> l = new ArrayList<>();
        // The member page is read with the owner's token, and the ids come from the userId of each
        // entry in members.
        JsonObject page = call("GET", "member/page?clubId=" + club, null, token("13800000000")).getAsJsonObject("data");
        for (JsonElement e : page.getAsJsonArray("members")) l.add(e.getAsJsonObject().get("userId").getAsInt());
        return l;
    }

    private static JsonObject clubHome(String token, int club) {
        // The flags the tests read, isAttention, isApplyClub, isShop, publicStatus and
        // circleStatus, come from this page with the given user's token, so they reflect that
        // user's view of the club.
        return call("GET", "club/findClubHomeByClubId?clubId=" + club, null, token).getAsJsonObject("data");
    }

    /** A post with two images, written by the token's user into a club; its id. */
    private static int post(String token, int club, String title) {
        // Both image URLs point at files under the stub server's seed folder, and the content is
        // the title plus a fixed suffix, which the post display test checks.
        String images = SERVER.httpUrl() + "oss/files/seed/post1.png," + SERVER.httpUrl() + "oss/files/seed/post2.png";
        call("POST", "content/add", body("clubId", club, "title", title, "content", title + "的内容", "images", images, "type", 1, "sourceId", 2).toString(), token);
        // The id is found by title among the first 100 posts; with two posts of the same title the
        // first listed wins.
        for (JsonElement e : posts(token, club))
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("id").getAsInt();
        throw new AssertionError("no post " + title);
    }

    private static JsonArray posts(String token, int club) {
        // pageSize=100 fetches every post these tests make in a single page.
        return call("GET", "content/page?clubId=" + club + "&currentPage=1&pageSize=100", null, token).getAsJsonObject("data").getAsJsonArray("records");
    }

    private static JsonObject content(String token, int post) {
        // Reads one post with its comments; isClick in it is this token's like.
        return call("GET", "content?id=" + post, null, token).getAsJsonObject("data");
    }

    private static JsonArray comments(String token, int post) {
        return content(token, post).getAsJsonArray("comments");
    }

    /** A comment (parent 0) or a reply; its id. */
    private static int comment(String token, int post, int parent, String text) {
        // parentId 0 makes a top-level comment; any other id makes a reply under that one.
        call("POST", "comment/publishComment", body("contentId", post, "parentId", parent, "content", text).toString(), token);
        // The search checks each top-level comment and then its replies, returning the first
        // match, so texts must differ within one post.
        for (JsonElement c : comments(token, post)) {
            if (c.getAsJsonObject().get("content").getAsString().equals(text)) return c.getAsJsonObject().get("id").getAsInt();
            for (JsonElement r : c.getAsJsonObject().getAsJsonArray("reply"))
                if (r.getAsJsonObject().get("content").getAsString().equals(text)) return r.getAsJsonObject().get("id").getAsInt();
        }
        throw new AssertionError("no comment " + text);
    }

    /**
     * Returns null instead of failing so it can serve as a waitUntil condition; only replies are
     * searched, never top-level comments.
     */
    private static JsonObject reply(String token, int post, String text) {
        for (JsonElement c : comments(token, post))
            for (JsonElement r : c.getAsJsonObject().getAsJsonArray("reply"))
                if (r.getAsJsonObject().get("content").getAsString().equals(text)) return r.getAsJsonObject();
        return null;
    }

    private static ClubDetailsActivity details(String clubId) {
        ClubDetailsActivity d = show(ClubDetailsActivity.class, intent(ClubDetailsActivity.class).putExtra("clubId", clubId));
        // The name shows the club has loaded and the closed dialog shows the loading has ended;
        // settle() then runs what is still queued on the main looper.
        waitUntil("the club", () -> !text(d.findViewById(R.id.club_name)).isEmpty() && !d.dialog.isShowing());
        settle();
        return d;
    }

    private static MemberListActivity members(int club) {
        // clubName is passed because the title is built from it; the wait ends once at least one
        // member row exists.
        MemberListActivity m = show(MemberListActivity.class, intent(MemberListActivity.class).putExtra("clubId", "" + club).putExtra("clubName", "成员测试社"));
        waitUntil("the members", () -> ((RecyclerView) m.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return m;
    }

    private static MyCircleActivity circle(int post) {
        // type 2 is the value used for every post opened in these tests; a non-empty title marks
        // the post as loaded.
        MyCircleActivity c = show(MyCircleActivity.class, intent(MyCircleActivity.class).putExtra("id", "" + post).putExtra("type", 2));
        waitUntil("the post", () -> !text(c.findViewById(R.id.my_circle_title)).isEmpty());
        settle();
        return c;
    }

    private static void assertLink(Activity screen, int view, String target, String extra, String value) {
        // The tap and the opened() check run back to back, so each link's intent is consumed
        // before the next tap.
        screen.findViewById(view).performClick();
        Intent i = opened();
        // Only the end of the class name is compared, so screens of other modules are matched
        // without importing them.
        assertTrue(i.getComponent().getClassName().endsWith("." + target));
        // The extra is compared through String.valueOf, so 101 as an int and as a string both
        // match; a missing extra reads as the text null.
        assertEquals(value, String.valueOf(i.getExtras().get(extra)));
    }

    /** Swipes a row open and taps its 删除 menu, as the user does. */
    private static void swipeDelete(SwipeRecyclerView list, int position) {
        // row() scrolls the row into view first, so a view holder exists for it before the menu is
        // opened.
        row(list, position);
        // The menu opens with an animation, which tick() runs to its end.
        list.smoothOpenRightMenu(position);
        tick();
        // The row is fetched again after the animation, and the first child of its right menu is
        // taken as the delete item.
        SwipeMenuView menu = row(list, position).findViewById(R.id.swipe_right);
        menu.getChildAt(0).performClick();
        settle();
    }

    /** Taps a row as the user does: on its content (SwipeRecyclerView wraps rows that have a swipe menu). */
    private static void tap(RecyclerView list, int position) {
        // A row without a swipe wrapper has no swipe_content view and is clicked whole.
        View row = row(list, position);
        ViewGroup content = row.findViewById(R.id.swipe_content);
        (content == null ? row : content.getChildAt(0)).performClick();
    }

    /** The token of a seeded user (all share the password 123456), logged in as a second client. */
    private static String token(String phone) {
        // Each call logs in again and returns a fresh token; signing in by password needs no SMS
        // code, unlike Ui.signInNew().
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", "123456");
        return call("POST", "auth/login", body.toString(), null).getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * Takes the phone number from the user object that signIn() returns and logs that user in by
     * password.
     */
    private static String token(JsonObject user) {
        return token(user.get("phone").getAsString());
    }

    /** A club applied for by the token's user (under review until audited). */
    private static int newClub(String token, String name, String categories) {
        // Every field the create form asks for is filled, a logo on the stub server included, so
        // the application is made without going through the screens.
        JsonObject body = new JsonObject();
        body.addProperty("clubName", name);
        body.addProperty("categoryName", categories);
        body.addProperty("provinces", "重庆市");
        body.addProperty("city", "重庆市");
        body.addProperty("district", "渝北区");
        body.addProperty("detailedAddress", "渝北区体育馆");
        body.addProperty("clubDescribe", name + "简介");
        body.addProperty("logo", SERVER.httpUrl() + "oss/files/seed/logo.png");
        // autoConfirm is 1 on every club made here, which lets users join without the owner
        // acting, as the join tests show.
        body.addProperty("autoConfirm", 1);
        // The new id is read from data.id; the club stays under review until
        // StubServer.auditClub() decides it.
        return call("POST", "club/add", body.toString(), token).getAsJsonObject("data").get("id").getAsInt();
    }

    private static JsonObject myClub(String token, String name) {
        // Clubs under review are found through status=4, as the create and edit tests show; the
        // match is by exact name within the first 100 records.
        JsonArray mine = call("GET", "club/page?status=4&currentPage=1&pageSize=100", null, token).getAsJsonObject("data").getAsJsonArray("records");
        for (JsonElement e : mine) if (e.getAsJsonObject().get("clubName").getAsString().equals(name)) return e.getAsJsonObject();
        throw new AssertionError("no club " + name);
    }

    private static String name(JsonArray records, int i) {
        return records.get(i).getAsJsonObject().get("clubName").getAsString();
    }

    private static int id(JsonArray records, int i) {
        return records.get(i).getAsJsonObject().get("id").getAsInt();
    }

    /** The fragment of ClubMainActivity's tab. */
    private static Fragment child(ClubMainActivity main, int tab) {
        // Tabs are told apart by simple class name, the index choosing one from the order array;
        // an index outside 0 to 3 throws as soon as a fragment is checked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            String[] order = {"ClubFragment", "MyClubFragment", "MyActivityFtagment", "LeaderboardFragment"};
            if (f.getClass().getSimpleName().equals(order[tab])) return f;
        }
        throw new AssertionError("no tab " + tab);
    }

    private static Fragment fragment(androidx.fragment.app.FragmentActivity screen, Class<? extends Fragment> type) {
        // The first fragment of the given type is returned; nested child fragments are not
        // searched.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <V extends View> V child(RecyclerView list, int position, int id) {
        // The view type is inferred from the caller, so asking for the wrong type fails as a cast
        // at the call.
        return row(list, position).findViewById(id);
    }

    private static List<String> names(RecyclerView list) {
        return column(list, R.id.item_name);
    }

    /**
     * Keyed by identity, since callees are matched as instances; forResult() adds a screen's
     * request code and returnTo() removes it, so each callee is returned only once.
     */
    private static final java.util.Map<Activity, Integer> REQUESTS = new java.util.IdentityHashMap<>();

    /** The screen that `caller` just started for a result, shown. */
    private static <T extends Activity> T forResult(Activity caller, Class<T> type) {
        // The start may come from another thread, so the pending request is awaited before it is
        // taken.
        waitUntil("a screen started for a result", () -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Clearing the application's queue of started intents keeps a later opened() from
        // returning this screen.
        shadowOf(app()).clearNextStartedActivities();
        // setup() takes the activity through create, start, resume and becoming visible, with the
        // intent the caller built.
        T a = Robolectric.buildActivity(type, started.intent).setup().get();
        REQUESTS.put(a, started.requestCode);
        settle();
        return a;
    }

    /** Hands the result that `callee` set back to `caller`, as Android does when it finishes. */
    private static void returnTo(Activity caller, Activity callee) {
        // The callee must have finished itself and must have come from forResult(), otherwise the
        // request code is null.
        assertTrue(callee.isFinishing());
        // The result code and intent are the ones the callee set before finishing.
        shadowOf(caller).callOnActivityResult(REQUESTS.remove(callee),
                shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** The gallery that the screen opened answers with these files, as PictureSelector does. */
    private static void pick(Activity screen, File... files) {
        // The gallery request is awaited and consumed like a screen in forResult(), but answered
        // directly instead of being built.
        waitUntil("the gallery", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(app()).clearNextStartedActivities();
        List<LocalMedia> picked = new ArrayList<>();
        // Every path LocalMedia offers is set to the file, with a PNG mime type, so the screen
        // finds the file whichever path it reads.
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            m.setAndroidQToPath(f.getPath());
            m.setCompressPath(f.getPath());
            m.setMimeType("image/png");
            picked.add(m);
        }
        // The request intent is passed back with RESULT_OK and PictureSelector's result intent, so
        // the screen gets the result under the request code it used.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        settle();
    }

    private static File image(String name) throws Exception {
        // Files go to the app's cache folder; a name with a folder, such as x/p.png, gets its
        // folders made first.
        File f = new File(app().getCacheDir(), name);
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            // Every image written here holds the same fixed bytes, decoded from the base64 text.
            o.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return f;
    }
}
