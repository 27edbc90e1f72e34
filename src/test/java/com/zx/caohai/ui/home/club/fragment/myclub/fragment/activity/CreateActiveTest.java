/*
 * Creates activities through CreateActiveActivity and reads them back from the server's activity
 * list. Helpers seed a venue by API and find its id, then drive the two child screens, content and
 * venue, and hand their results back to the form. Each test fills title, venue, times, places and
 * fee before publishing or saving a draft. The stored activity is then compared field by field
 * with what was entered. Editing must change an activity in place, while publishing again must add
 * a copy.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.ActivityVenueActivity;
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.content.CreateActiveContent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** CreateActiveActivity: fill the form (content, venue, times, places, fee), publish or save a draft; edit; publish again. */
public class CreateActiveTest extends EventsFixture {
    /**
     * Next year, so the picked start and sign-up end always lie in the future whenever the test
     * runs.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /**
     * Adds a venue through the API, then returns its id by scanning the club's first 50 venues for
     * the name. If no venue has that name, the test fails with the name as its message.
     */
    private static int venue(User leader, int club, String name) {
        ok("POST", "activityaddress/add", json("clubId", club, "addressName", name, "detailedAddress", name + "路1号",
                "latitude", 29.6, "longitude", 106.5).toString(), leader);
        for (JsonElement e : ok("GET", "activityaddress/page?currentPage=1&pageSize=50&clubId=" + club, null, leader)
                .getAsJsonObject().getAsJsonArray("records"))
            if (e.getAsJsonObject().get("addressName").getAsString().equals(name)) return e.getAsJsonObject().get("id").getAsInt();
        throw new AssertionError(name);
    }

    private static JsonArray mine(User leader, int club) {
        // Lists the club's activities with status=3 on one page of 50. The tests read index 0 as
        // the newest one.
        return ok("GET", "activity/findByActivity?currentPage=1&pageSize=50&status=3&clubId=" + club, null, leader)
                .getAsJsonObject().getAsJsonArray("records");
    }

    private static CreateActiveActivity open(Intent i) {
        return show(CreateActiveActivity.class, i);
    }

    /** Writes the title and text in CreateActiveContent, adds a photo, and hands the uploaded content back. */
    private static void content(CreateActiveActivity a, String title) throws Exception {
        // The content screen is started from the intent the form sent, and a finished upload
        // closes it. result() then passes its answer to the form under 2000, after which the title
        // shows on the form.
        a.findViewById(R.id.create_content).performClick();
        CreateActiveContent c = show(CreateActiveContent.class, next(CreateActiveContent.class));
        ((EditText) c.findViewById(R.id.activity_title)).setText(title);
        ((EditText) c.findViewById(R.id.active_content)).setText(title + "，欢迎参加");
        // The counter shows the typed length over 300. For example, a 4-character title plus the
        // 5-character suffix gives 9/300.
        assertEquals((title + "，欢迎参加").length() + "/300", text(c, R.id.active_content_number));
        // Adding a photo starts the upload that finishes the content screen.
        pickPhoto(c, c.findViewById(R.id.grid_view));
        waitUntil("the upload", c::isFinishing);
        result(c, a, 2000);
        assertEquals(title, text(a, R.id.create_content_text));
    }

    /** Picks the venue in ActivityVenueActivity. */
    private static void venue(CreateActiveActivity a, String name) {
        a.findViewById(R.id.create_venue).performClick();
        Intent i = next(ActivityVenueActivity.class);
        ActivityVenueActivity v = show(ActivityVenueActivity.class, i);
        androidx.recyclerview.widget.RecyclerView rv = v.findViewById(R.id.recyclerView);
        waitUntil("the venues", () -> !rows(rv).isEmpty());
        // Clicks every row whose text contains the name. The names the tests use carry seq(), so
        // one row matches.
        for (int p = 0; p < rows(rv).size(); p++) if (rows(rv).get(p).contains(name)) row(rv, p).findViewById(R.id.item_linear).performClick();
        // Passes the venue screen's pick back to the form under 3000, the code the venue list
        // finishes with.
        result(v, a, 3000);
        assertEquals(name, text(a, R.id.create_venue_text));
    }

    @Test
    public void fillsTheFormAndPublishes() throws Exception {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        // seq() keeps the venue name unique, so the scan in venue() finds this venue and no other.
        int place = venue(leader, club, "奥体中心" + seq());
        // The name is read back by id, so the form is matched against the name the server stored.
        String name = venueName(leader, club, place);
        CreateActiveActivity a = open(intent(CreateActiveActivity.class).putExtra("clubId", "" + club));
        // An empty form is refused with a toast before any request is made.
        a.findViewById(R.id.create_publish).performClick();
        settle();
        assertEquals("请完善活动信息", ShadowToast.getTextOfLatestToast());

        String title = "周末骑行" + seq();
        content(a, title);
        venue(a, name);
        a.findViewById(R.id.create_start).performClick();
        // The start is 10 January at 09:30. The second time field, set next, is stored as
        // applyEnd.
        pick(YEAR, 1, 10, 9, 30);
        assertEquals(YEAR + "-01-10 09:30", text(a, R.id.create_start_text));
        a.findViewById(R.id.create_end).performClick();
        // The sign-up end is five days before the start, and the form accepts it, because the
        // publish below succeeds.
        pick(YEAR, 1, 5, 18, 0);
        assertEquals(YEAR + "-01-05 18:00", text(a, R.id.create_end_text));
        ((EditText) a.findViewById(R.id.create_number)).setText("20");
        a.findViewById(R.id.create_cost).performClick();
        // Choosing on-site collection without a fee is refused with a toast. A fee of 30 then
        // shows on the form as 现场收费30元.
        popup().findViewById(R.id.checkBox_collecting).performClick();
        popup().findViewById(R.id.btn_certain_cost).performClick();
        settle();
        assertEquals("请输入报名费用", ShadowToast.getTextOfLatestToast());
        ((EditText) popup().findViewById(R.id.pop_registration_fee)).setText("30");
        popup().findViewById(R.id.btn_certain_cost).performClick();
        assertEquals("现场收费30元", text(a, R.id.create_cost_text));

        a.findViewById(R.id.create_publish).performClick();
        waitUntil("the publishing", a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Fetches the full activity by the listed id so that every stored field can be compared
        // with what was entered.
        JsonObject made = activity(leader, mine(leader, club).get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(title, made.get("activityName").getAsString());
        assertEquals(title + "，欢迎参加", made.get("activityIntro").getAsString());
        // The photo was uploaded to the server's file store, so its URL starts with SERVER's
        // oss/files/ path.
        assertTrue(made.get("activityImg").getAsString().startsWith(SERVER.httpUrl() + "oss/files/"));
        assertEquals(place, made.get("addressId").getAsInt());
        assertEquals(YEAR + "-01-10 09:30", made.get("startTime").getAsString());
        assertEquals(YEAR + "-01-05 18:00", made.get("applyEnd").getAsString());
        assertEquals(20, made.get("number").getAsInt());
        // The test pins the charge type and status code the server stores for an on-site fee that
        // is published.
        assertEquals(2, made.get("chargeType").getAsInt());
        assertEquals("30", made.get("amount").getAsString());
        assertEquals(2, made.get("activityStatusCode").getAsInt());
    }

    private static String venueName(User leader, int club, int id) {
        // Reads a venue's stored name by its id.
        return ok("GET", "activityaddress/getById?id=" + id, null, leader).getAsJsonObject().get("addressName").getAsString();
    }

    @Test
    public void savesADraft() throws Exception {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        String place = venueName(leader, club, venue(leader, club, "草稿场地" + seq()));
        CreateActiveActivity a = open(intent(CreateActiveActivity.class).putExtra("clubId", "" + club));
        // In create mode the right title button reads 存草稿 and saves instead of publishing.
        assertEquals("存草稿", text(a, R.id.title_right));
        String title = "草稿活动" + seq();
        content(a, title);
        venue(a, place);
        a.findViewById(R.id.create_start).performClick();
        pick(YEAR, 3, 1, 8, 0);
        a.findViewById(R.id.create_end).performClick();
        pick(YEAR, 2, 20, 8, 0);
        ((EditText) a.findViewById(R.id.create_number)).setText("10");
        a.findViewById(R.id.create_cost).performClick();
        popup().findViewById(R.id.checkBox_free).performClick();
        popup().findViewById(R.id.btn_certain_cost).performClick();
        assertEquals("免费", text(a, R.id.create_cost_text));

        // Saving a draft stores the activity with status code 0, where publishing stored 2.
        a.findViewById(R.id.title_right).performClick();
        waitUntil("the draft", a::isFinishing);
        assertEquals("保存草稿成功", ShadowToast.getTextOfLatestToast());
        JsonObject draft = mine(leader, club).get(0).getAsJsonObject();
        assertEquals(title, draft.get("activityName").getAsString());
        assertEquals(0, draft.get("activityStatusCode").getAsInt());
    }

    /** EventDetails' edit (typeStatus 1) changes the activity itself; its publish again makes a new one from the old. */
    @Test
    public void editsAnActivityOrPublishesItAgain() {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        String name = "可编辑" + seq();
        // Seeds the activity by API with a fee of 12. The form must then load it with 30 places
        // and an on-site fee of 12.
        int id = newActivity(leader, club, name, "12", 2);
        JsonObject before = activity(leader, id);

        // editingtype 1 with typeStatus 1 is edit mode: the form loads the stored activity, and
        // publishing updates that same id.
        CreateActiveActivity a = open(intent(CreateActiveActivity.class).putExtra("editingtype", 1).putExtra("typeStatus", 1)
                .putExtra("clubId", "" + club).putExtra("activityId", "" + id));
        // The form is filled by a request, so the test waits for the title before reading the
        // other fields.
        waitUntil("the activity", () -> name.equals(text(a, R.id.create_content_text)));
        assertEquals(before.get("startTime").getAsString(), text(a, R.id.create_start_text));
        assertEquals(before.get("applyEnd").getAsString(), text(a, R.id.create_end_text));
        assertEquals("30", ((EditText) a.findViewById(R.id.create_number)).getText().toString());
        assertEquals("现场收费12元", text(a, R.id.create_cost_text));
        ((EditText) a.findViewById(R.id.create_number)).setText("40");
        a.findViewById(R.id.create_publish).performClick();
        waitUntil("the edit", a::isFinishing);
        // There is still one activity in the list, and it now has 40 places.
        assertEquals(1, mine(leader, club).size());
        assertEquals(40, activity(leader, id).get("number").getAsInt());

        // Without typeStatus, the same extras mean publish again: a new activity is made from the
        // old one's fields.
        CreateActiveActivity again = open(intent(CreateActiveActivity.class).putExtra("editingtype", 1)
                .putExtra("clubId", "" + club).putExtra("activityId", "" + id));
        waitUntil("the activity", () -> name.equals(text(again, R.id.create_content_text)));
        again.findViewById(R.id.create_start).performClick();
        pick(YEAR, 6, 1, 9, 0);
        again.findViewById(R.id.create_publish).performClick();
        waitUntil("the new one", again::isFinishing);
        JsonArray all = mine(leader, club);
        assertEquals(2, all.size());
        // The newest comes first, so index 0 is the copy. Its start is the picked 1 June, while
        // the original's start is left as it was.
        JsonObject copy = all.get(0).getAsJsonObject();
        assertNotEquals(id, copy.get("id").getAsInt());
        assertEquals(name, copy.get("activityName").getAsString());
        assertEquals(YEAR + "-06-01 09:00", activity(leader, copy.get("id").getAsInt()).get("startTime").getAsString());
        assertEquals(before.get("startTime"), activity(leader, id).get("startTime"));
    }
}
