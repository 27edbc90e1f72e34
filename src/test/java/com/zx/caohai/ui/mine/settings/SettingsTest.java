/*
 * Checks the settings screen and the screens it opens, from the switches and navigation rows to
 * real-name submission, passwords, the phone number, addresses and the about page. Most tests sign
 * in a new account. Each change is then confirmed by reading it back from the server, either
 * through me(), login() or a direct query, using the token kept in MMKV. Photos reach the screens
 * as activity results built by Ui.picked() or PictureSelector.
 */
package com.zx.caohai.ui.mine.settings;

import static com.zx.caohai.Ui.row;
import static com.zx.caohai.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.zx.caohai.AppTest;
import com.zx.caohai.R;
import com.zx.caohai.Ui;
import com.zx.caohai.ui.mian.WebViewActivity;
import com.zx.caohai.ui.mian.login.LoginActivity;
import com.zx.caohai.ui.mine.settings.about_us.AboutUsActivity;
import com.zx.caohai.ui.mine.settings.address_management.AddressManagementActivity;
import com.zx.caohai.ui.mine.settings.address_management.address.AddressActivity;
import com.zx.caohai.ui.mine.settings.change_mobile_phone_number.ChangeMobilePhoneCodeActivity;
import com.zx.caohai.ui.mine.settings.change_mobile_phone_number.ChangeMobilePhoneNumberActivity;
import com.zx.caohai.ui.mine.settings.change_password.ChangePasswordActivity;
import com.zx.caohai.ui.mine.settings.real_name.PersonalAuthenticationImgActivity;
import com.zx.caohai.ui.mine.settings.real_name.RealNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.StubServer;

/** 设置 and the screens it leads to: real name, password, phone number, addresses, about us. */
public class SettingsTest extends AppTest {
    private static String token() {
        return MMKV.defaultMMKV().decodeString("token");
    }

    private static JsonObject me() {
        return call("GET", "user/getCurrentUser/simple", null, token()).getAsJsonObject("data");
    }

    /**
     * Returns only the response code, so a password check compares that code with 200.
     */
    private static int login(String phone, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("password", password);
        return call("POST", "auth/login", body.toString(), null).get("code").getAsInt();
    }

    /**
     * Replaces the field's whole text; the view found by the id must be an EditText, or the cast
     * throws ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theSwitchesSaveMyNoticeAndMessageSettings() {
        Ui.signInNew();
        SettingsActivity settings = show(SettingsActivity.class, intent(SettingsActivity.class));
        Switch notices = settings.findViewById(R.id.message_notification_audit), messages = settings.findViewById(R.id.private_message_audit);
        // A new account starts with both switches on.
        assertTrue(notices.isChecked() && messages.isChecked());

        notices.performClick();
        // Turning notices off sets noticeSet to 0 both on the server and in MMKV; the wait polls
        // the server.
        waitUntil("the notice setting", () -> me().get("noticeSet").getAsInt() == 0);
        assertEquals(0, MMKV.defaultMMKV().decodeInt("noticeSet"));
        messages.performClick();
        waitUntil("the message setting", () -> me().get("msgSet").getAsInt() == 0);
        // The toast checked is the latest one, which comes from the message switch.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenTheirScreensAndTheServicePhoneIsCalled() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        signIn();
        SettingsActivity settings = show(SettingsActivity.class, intent(SettingsActivity.class));
        // The two arrays pair up by index, so a row added to one array needs its screen at the
        // same position in the other.
        int[] rows = {R.id.real_name_authentication, R.id.change_password, R.id.change_mobile_phone_number, R.id.my_address, R.id.about_us, R.id.agreement_and_terms};
        Class<?>[] screens = {RealNameActivity.class, ChangePasswordActivity.class, ChangeMobilePhoneNumberActivity.class,
                AddressManagementActivity.class, AboutUsActivity.class, WebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Each click's started intent is read before the next click, so each check sees only
            // its own row's screen.
            assertEquals(screens[i].getName(), Ui.opened().getComponent().getClassName());
        }

        String tel = call("GET", "servicetel/page?currentPage=1&pageSize=10", null, null).getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("serviceTel").getAsString();
        settings.findViewById(R.id.my_servers).performClick();
        View popup = settings.getSettingsPopupWindow().getContentView();
        assertEquals(tel, text(popup.findViewById(R.id.pop_phone)));
        popup.findViewById(R.id.pop_linear_phone).performClick();
        // CALL_PHONE was granted at the start of the test, so the call intent is started with
        // "tel:" and the first service number.
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());
    }

    @Test
    public void loggingOutForgetsTheSessionAndOpensTheLoginScreen() {
        signIn();
        SettingsActivity settings = show(SettingsActivity.class, intent(SettingsActivity.class));
        settings.findViewById(R.id.login_out).performClick();
        started(LoginActivity.class);
        // After logging out, MMKV returns null for the token.
        assertNull(MMKV.defaultMMKV().decodeString("token"));
    }

    @Test
    public void realNameIsSubmittedWithBothIdPhotos() throws Exception {
        Ui.signInNew();
        RealNameActivity realName = show(RealNameActivity.class, intent(RealNameActivity.class));
        type(realName, R.id.real_name, "李四");
        type(realName, R.id.real_card, "500112199001010022");
        // Submitting with a name and an id number but no photos stops with the toast "请上传身份证正面".
        realName.findViewById(R.id.real_commit).performClick();
        settle();
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());

        realName.findViewById(R.id.rl_upload_real).performClick();
        PersonalAuthenticationImgActivity photos = started(PersonalAuthenticationImgActivity.class);
        photos.findViewById(R.id.iv_id_front).performClick();
        // Each photo slot starts a picker; the picked image is returned to that slot, and the
        // screen sets the slot's URL once the image is uploaded.
        shadowOf(photos).receiveResult(Ui.opened(), Activity.RESULT_OK, Ui.picked());
        waitUntil("the front", () -> photos.getFrontImageUrl() != null);
        Thread.sleep(800); // PictureSelector opens once per 800 ms of the wall clock
        photos.findViewById(R.id.iv_id_no_front).performClick();
        shadowOf(photos).receiveResult(Ui.opened(), Activity.RESULT_OK, Ui.picked());
        waitUntil("the back", () -> photos.getBackImageUrl() != null);
        photos.findViewById(R.id.sbt_commit).performClick();
        // The photo screen ends with result code 2000. Its result intent is then handed to the
        // real-name screen as the answer to the photo screen's start intent.
        assertEquals(2000, shadowOf(photos).getResultCode());
        shadowOf(realName).receiveResult(photos.getIntent(), 2000, shadowOf(photos).getResultIntent());

        realName.findViewById(R.id.real_commit).performClick();
        // A successful submission finishes the screen. The server then holds the name and number,
        // verify status 0 and two image URLs that start with the test server's address.
        waitUntil("the submission", () -> realName.isFinishing());
        JsonObject cert = call("GET", "certificationinformation/findInformation", null, token()).getAsJsonObject("data");
        assertEquals("李四", cert.get("name").getAsString());
        assertEquals("500112199001010022", cert.get("idCardNum").getAsString());
        assertEquals(0, cert.get("verifyStatus").getAsInt());
        assertTrue(cert.get("frontImageUrl").getAsString().startsWith(SERVER.httpUrl()));
        assertTrue(cert.get("backImageUrl").getAsString().startsWith(SERVER.httpUrl()));
    }

    @Test
    public void aPhotoKnownOnlyByItsPathIsUploaded() throws Exception {
        Ui.signInNew();
        PersonalAuthenticationImgActivity photos = show(PersonalAuthenticationImgActivity.class, intent(PersonalAuthenticationImgActivity.class));
        photos.findViewById(R.id.iv_id_front).performClick();
        LocalMedia media = new LocalMedia();
        // createTempFile makes an empty file, and the media carries nothing but its path, so the
        // upload has to work from the path alone.
        media.setPath(java.io.File.createTempFile("photo", ".png").getPath());
        shadowOf(photos).receiveResult(Ui.opened(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitUntil("the front", () -> photos.getFrontImageUrl() != null);
    }

    @Test
    public void aPasswordIsSetThenChangedWithTheOldOne() {
        String phone = Ui.signInNew().get("phone").getAsString();
        ChangePasswordActivity first = show(ChangePasswordActivity.class, intent(ChangePasswordActivity.class));
        // A new account has no password, so the old-password box is hidden and only the two new
        // fields are filled.
        assertEquals(View.GONE, first.findViewById(R.id.carView).getVisibility());
        type(first, R.id.digit_number_or_letter_combination, "abc123");
        type(first, R.id.enter_the_new_password_again, "abc123");
        first.findViewById(R.id.title_right).performClick();
        waitUntil("the new password", first::isFinishing);
        assertEquals(200, login(phone, "abc123"));

        ChangePasswordActivity second = show(ChangePasswordActivity.class, intent(ChangePasswordActivity.class));
        // Once a password is set, the old-password box is shown and must hold the current
        // password.
        assertEquals(View.VISIBLE, second.findViewById(R.id.carView).getVisibility());
        type(second, R.id.please_enter_the_original_password, "abc123");
        type(second, R.id.digit_number_or_letter_combination, "xyz789");
        type(second, R.id.enter_the_new_password_again, "xyz788");
        second.findViewById(R.id.title_right).performClick();
        settle();
        // A mismatched confirmation shows "新密码确认密码不一致" and keeps the screen open, so the same
        // screen is retried.
        assertEquals("新密码确认密码不一致", ShadowToast.getTextOfLatestToast());
        type(second, R.id.enter_the_new_password_again, "xyz789");
        second.findViewById(R.id.title_right).performClick();
        waitUntil("the changed password", second::isFinishing);
        assertEquals(200, login(phone, "xyz789"));
    }

    @Test
    public void thePhoneNumberIsChangedWithTheSmsCode() {
        // Replaces the first three digits of the current number with "137" and keeps its length; a
        // number that already starts with 137 yields the same number.
        String phone = "137" + Ui.signInNew().get("phone").getAsString().substring(3);
        ChangeMobilePhoneNumberActivity number = show(ChangeMobilePhoneNumberActivity.class, intent(ChangeMobilePhoneNumberActivity.class));
        type(number, R.id.change_mobile, phone);
        number.findViewById(R.id.next_step).performClick();
        ChangeMobilePhoneCodeActivity code = started(ChangeMobilePhoneCodeActivity.class);
        // The code screen names the target number after "+86 ".
        assertEquals("验证码已发送至+86 " + phone, text(code.findViewById(R.id.the_verification_sent_to)));

        // The code is read from the stub server by target number and purpose.
        String sms = StubServer.lastSmsCode(phone, "INFORMATION_CHANGE");
        int[] boxes = {R.id.code_editext1, R.id.code_editext2, R.id.code_editext3, R.id.code_editext4};
        // Each character goes into its own box; a code longer than the four boxes would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < sms.length(); i++) type(code, boxes[i], sms.substring(i, i + 1));
        // No button is pressed after the last box; the settings screen opening and the server's
        // phone field show that the change went through.
        started(SettingsActivity.class);
        assertEquals(phone, me().get("phone").getAsString());
    }

    @Test
    public void anAddressIsAddedThenEdited() {
        Ui.signInNew();
        // Built through an ActivityController so that the list screen can be paused and resumed
        // later.
        ActivityController<AddressManagementActivity> list = Robolectric.buildActivity(AddressManagementActivity.class, intent(AddressManagementActivity.class)).setup();
        list.get().findViewById(R.id.title_right).performClick();
        AddressActivity add = started(AddressActivity.class);
        type(add, R.id.address_name, "张三");
        type(add, R.id.address_phone, "13911110000");
        type(add, R.id.address_detail, "重庆市江北区观音桥1号");
        add.findViewById(R.id.address_save).performClick();
        // A saved address finishes the form and shows the toast "保存成功".
        waitUntil("the saved address", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The wait below relies on the list loading again when it is resumed.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        waitUntil("my address", () -> rows.getAdapter().getItemCount() == 1);
        // The edit button in the row named "张三" opens the form filled with the saved address.
        row(rows, R.id.item_name, "张三").findViewById(R.id.item_editext).performClick();
        AddressActivity edit = started(AddressActivity.class);
        assertEquals("重庆市江北区观音桥1号", text(edit.findViewById(R.id.address_detail)));
        type(edit, R.id.address_detail, "重庆市江北区观音桥2号");
        edit.findViewById(R.id.address_save).performClick();
        waitUntil("the edited address", edit::isFinishing);
        // The edited address is read back as the first entry of the server's address list.
        JsonObject saved = call("GET", "address/getAddressList", null, token()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("张三", saved.get("name").getAsString());
        assertEquals("重庆市江北区观音桥2号", saved.get("addressDetail").getAsString());
    }

    @Test
    public void aboutUsShowsTheVersionAndChecksForAnUpdate() throws Exception {
        AboutUsActivity about = show(AboutUsActivity.class, intent(AboutUsActivity.class));
        // The version shown is the app's versionName from PackageManager.
        assertEquals(app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName, text(about.findViewById(R.id.current_version)));
        about.findViewById(R.id.Version_update).performClick();
        Activity update = started(update.UpdateAppActivity.class);
        // The update screen's first content child is the dialog; its first two children show the
        // versionName and the remarks of the server's edition for type 0.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) update.findViewById(android.R.id.content)).getChildAt(0);
        JsonObject edition = call("GET", "edition/selectEdition?type=0", null, null).getAsJsonObject("data");
        assertEquals(edition.get("versionName").getAsString(), text(dialog.getChildAt(0)));
        assertEquals(edition.get("remarks").getAsString(), text(dialog.getChildAt(1)));
    }
}
