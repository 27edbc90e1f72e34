/*
 * Covers the club's venue list and the add/edit screen against the server. Venues are seeded by
 * API and the list is opened through its ARouter path. Each test waits for rows filled by a
 * request before acting on them. Picking a row finishes the list with 3000 plus the venue's id and
 * name, and deleting goes through a row's menu. The add/edit screen takes its address from a map
 * result and uploads photos, and the stored venue is then read back from the server and compared.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zx.caohai.EventsFixture;
import com.zx.caohai.R;
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.edit_field.EditFieldActivity;
import com.zx.caohai.ui.map.SeachMapActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** ActivityVenueActivity (the club's venues: list, pick, delete) and EditFieldActivity (add a venue or edit one). */
public class ActivityVenueTest extends EventsFixture {

    private static JsonArray venues(User leader, int club) {
        // One page of up to 50 of the club's venues, in the order the server returns them.
        return ok("GET", "activityaddress/page?currentPage=1&pageSize=50&clubId=" + club, null, leader).getAsJsonObject().getAsJsonArray("records");
    }

    private static void addVenue(User leader, int club, String name) {
        // Each seeded venue has one stored photo and the name followed by 路1号 as its detailed
        // address.
        ok("POST", "activityaddress/add", json("clubId", club, "addressName", name, "detailedAddress", name + "路1号",
                "addressImg", SERVER.httpUrl() + "oss/files/seed/venue.png", "latitude", 29.6, "longitude", 106.5).toString(), leader);
    }

    /** Opened by its route, as ClubDetails and CreateActiveActivity open it. */
    private static ActivityVenueActivity open(int club) {
        // The route only starts an intent. next() takes that intent and show() starts the activity
        // from it, and later(500) gives the first load time to arrive.
        ARouter.getInstance().build("/ui/home/activity/activity_venue/ActivityVenueActivity").withString("clubId", "" + club).navigation();
        ActivityVenueActivity v = show(ActivityVenueActivity.class, next(ActivityVenueActivity.class));
        later(500);
        return v;
    }

    @Test
    public void listsTheClubsVenuesPicksOneAndDeletesOne() {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        addVenue(leader, club, "东湖球场");
        addVenue(leader, club, "西山步道");
        // The venue at index 1 is the one left once index 0 is deleted, so its id is what the pick
        // must return.
        int kept = venues(leader, club).get(1).getAsJsonObject().get("id").getAsInt();

        ActivityVenueActivity v = open(club);
        RecyclerView rv = v.findViewById(R.id.recyclerView);
        waitUntil("the venues", () -> rows(rv).size() == 2);
        assertTrue(rows(rv).get(0).contains("东湖球场") && rows(rv).get(0).contains("东湖球场路1号"));
        // Deletes through the row's menu item. Both the row and the stored venue must go.
        menu(row(rv, 0), "删除");
        waitUntil("the answer", () -> "删除活动地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(rv).size());
        assertEquals(1, venues(leader, club).size());

        row(rv, 0).findViewById(R.id.item_linear).performClick();
        assertTrue(v.isFinishing());
        // A pick finishes the list with 3000, the venue's id as a string and its name.
        // CreateActiveTest's venue helper relies on the same 3000.
        assertEquals(3000, shadowOf(v).getResultCode());
        assertEquals("" + kept, shadowOf(v).getResultIntent().getStringExtra("id"));
        assertEquals("西山步道", shadowOf(v).getResultIntent().getStringExtra("name"));
    }

    /** A new venue takes the place picked on the map (SeachMapActivity answers 2000 with address, w, l, ...) and a photo. */
    @Test
    public void addsAVenueAtThePlacePickedOnTheMap() throws Exception {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        ActivityVenueActivity v = open(club);
        // This button opens EditFieldActivity in add mode.
        v.findViewById(R.id.confirm_relationship).performClick();
        EditFieldActivity e = show(EditFieldActivity.class, next(EditFieldActivity.class));
        ((EditText) e.findViewById(R.id.activity_title)).setText("滨江步道");
        e.findViewById(R.id.confirm_relationship).performClick();
        // With a name but no address, saving is refused with a toast.
        settle();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());

        e.findViewById(R.id.edit_add).performClick();
        // The map screen is only taken off the queue. Its answer is handed straight to
        // onActivityResult with 2000 as both request and result, along with the extras the map
        // sends.
        next(SeachMapActivity.class);
        Intent place = new Intent().putExtra("address", "重庆市江北区滨江路88号").putExtra("w", 29.571).putExtra("l", 106.532)
                .putExtra("province", "重庆市").putExtra("city", "重庆市").putExtra("district", "江北区");
        shadowOf(e).callOnActivityResult(2000, 2000, place);
        assertTrue(texts(e.findViewById(R.id.edit_add)).contains("重庆市江北区滨江路88号"));
        pickPhoto(e, e.findViewById(R.id.recyclerView));
        e.findViewById(R.id.confirm_relationship).performClick();
        waitUntil("the venue", e::isFinishing);

        JsonObject made = venues(leader, club).get(0).getAsJsonObject();
        assertEquals("滨江步道", made.get("addressName").getAsString());
        assertEquals("重庆市江北区滨江路88号", made.get("detailedAddress").getAsString());
        // The latitude comes from the w extra and the longitude from the l extra, each compared
        // within 1e-9.
        assertEquals(29.571, made.get("latitude").getAsDouble(), 1e-9);
        assertEquals(106.532, made.get("longitude").getAsDouble(), 1e-9);
        assertEquals("江北区", made.get("district").getAsString());
        assertTrue(made.get("addressImg").getAsString().startsWith(SERVER.httpUrl() + "oss/files/"));
    }

    /** A stored photo other than the first can be taken off while editing. */
    @Test
    public void takesOffASecondStoredPhoto() {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        String photo = SERVER.httpUrl() + "oss/files/seed/venue.png";
        // addressImg holds photo URLs joined by commas, so this venue has two stored photos.
        ok("POST", "activityaddress/add", json("clubId", club, "addressName", "双图馆", "detailedAddress", "双图馆路1号",
                "addressImg", photo + "," + photo, "latitude", 29.6, "longitude", 106.5).toString(), leader);
        ActivityVenueActivity v = open(club);
        RecyclerView rv = v.findViewById(R.id.recyclerView);
        waitUntil("the venue", () -> rows(rv).size() == 1);
        row(rv, 0).findViewById(R.id.ic_item_edit).performClick();
        EditFieldActivity e = show(EditFieldActivity.class, next(EditFieldActivity.class));
        RecyclerView photos = e.findViewById(R.id.recyclerView);
        // Two stored photos plus the add cell make 3 items. Taking off the photo at index 1 leaves
        // 2.
        waitUntil("both photos and the add cell", () -> photos.getAdapter().getItemCount() == 3);
        row(photos, 1).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    /** Editing changes the venue in place: no second venue appears. */
    @Test
    public void editsAVenueInPlace() throws Exception {
        User leader = actAs(newUser());
        int club = newClub(leader, 0, true);
        addVenue(leader, club, "老体育馆");
        JsonObject old = venues(leader, club).get(0).getAsJsonObject();
        ActivityVenueActivity v = open(club);
        RecyclerView rv = v.findViewById(R.id.recyclerView);
        waitUntil("the venue", () -> rows(rv).size() == 1);
        row(rv, 0).findViewById(R.id.ic_item_edit).performClick();
        Intent i = next(EditFieldActivity.class);
        // The edit icon opens the add/edit screen with type 1.
        assertEquals(1, i.getIntExtra("type", -1));
        EditFieldActivity e = show(EditFieldActivity.class, i);
        waitUntil("the venue's fields", () -> "老体育馆".equals(((EditText) e.findViewById(R.id.activity_title)).getText().toString()));
        assertTrue(texts(e.findViewById(R.id.edit_add)).contains("老体育馆路1号"));

        ((EditText) e.findViewById(R.id.activity_title)).setText("新体育馆");
        pickPhoto(e, e.findViewById(R.id.recyclerView)); // a second photo beside the stored one
        // getAddressImg() contains a comma once the upload has added the second URL after the
        // stored one.
        waitUntil("the new photo's upload", () -> e.getAddressImg().contains(","));
        e.findViewById(R.id.confirm_relationship).performClick();
        waitUntil("the edit", e::isFinishing);
        JsonArray all = venues(leader, club);
        assertEquals(1, all.size());
        JsonObject now = all.get(0).getAsJsonObject();
        // The same id and a single venue show the edit changed it in place. The stored photo stays
        // first and the new upload follows it.
        assertEquals(old.get("id"), now.get("id"));
        assertEquals("新体育馆", now.get("addressName").getAsString());
        String[] photos = now.get("addressImg").getAsString().split(",");
        assertEquals(old.get("addressImg").getAsString(), photos[0]);
        assertTrue(photos[1], photos[1].startsWith(SERVER.httpUrl() + "oss/files/"));
        // The longitude was not touched, so it must be kept from the stored venue.
        assertEquals(old.get("longitude").getAsDouble(), now.get("longitude").getAsDouble(), 1e-9);
    }
}
