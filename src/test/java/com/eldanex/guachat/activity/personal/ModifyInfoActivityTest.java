/*
 * Tests ModifyInfoActivity for user 2004; open builds the screen and waits until the nickname
 * field has been filled from the loaded profile. The first test edits every field through its
 * popup, date picker or picker screen and saves. It then checks the result intent and the server
 * record, and reopens the screen to see the saved values. The second test checks that length and
 * emptiness limits stop the save before any request is made.
 */
package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.data.City;
import com.eldanex.guachat.data.Province;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyInfoActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        KaraokeLogin.as(server, "2004");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A non-empty nickname field is the sign that the profile has been loaded into the form.
     */
    private ModifyInfoActivity open() throws Exception {
        final ModifyInfoActivity activity = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        TestServer.await(() -> activity.nicknameInput.length() > 0);
        return activity;
    }

    @Test
    public void savesNicknameSexBirthdayPlaceAndSignatureWhichShowAfterReload() throws Exception {
        // The cached birthday is cleared, so the 1998-05-08 shown afterwards does not come from
        // that in-memory field.
        UserManager.getInstance().getUser().detail.birthday = null;
        ModifyInfoActivity activity = open();
        assertEquals("1998-05-08", activity.birthdayText.getText().toString());
        assertEquals("广东,广州", activity.locationText.getText().toString());

        activity.nicknameInput.setText("琳琳2");
        activity.findViewById(R.id.sex_textview_rl).performClick();
        LinearLayout menu = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.popup_menu_layout);
        ((Button) menu.getChildAt(0)).performClick();
        assertEquals("男", activity.sexText.getText().toString());
        activity.findViewById(R.id.birthday_textview_rl).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2001, 1, 3) is 3 February 2001, which is shown as
        // 2001-02-03 and saved as 20010203.
        picker.updateDate(2001, 1, 3);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the date callback run before the label is read.
        TestServer.run(50);
        assertEquals("2001-02-03", activity.birthdayText.getText().toString());
        activity.findViewById(R.id.location_textview_rl).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Province province = new Province("33", "浙江");
        City city = new City("杭州");
        // The picker's result carries Province and City objects; the form shows them as
        // "province,city", and the server stores the same string.
        shadowOf(activity).receiveResult(pick, 100, new Intent().putExtra("province", province).putExtra("city", city));
        activity.signatureInput.setText("  新签名 ");
        // The counter reads 3/50 for the padded signature, so it counts the trimmed text of three
        // characters.
        assertEquals("3/50", ((android.widget.TextView) activity.findViewById(R.id.count)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();
        final ModifyInfoActivity saving = activity;
        TestServer.await(() -> saving.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("琳琳2", result.getStringExtra("nickname"));
        // The age extra carries the birth year "2001", not a computed age.
        assertEquals("2001", result.getStringExtra("age"));
        JSONObject saved = server.find("karaoke_users", "uid", "2004");
        assertEquals("20010203", saved.getString("birthday"));
        assertEquals("浙江,杭州", saved.getString("location"));

        // The cached birthday is cleared again, this time to an empty string, so the reopened form
        // must show the saved date loaded from the server.
        UserManager.getInstance().getUser().detail.birthday = "";
        activity = open();
        assertEquals("琳琳2", activity.nicknameInput.getText().toString());
        assertEquals("男", activity.sexText.getText().toString());
        assertEquals("2001-02-03", activity.birthdayText.getText().toString());
        assertEquals("浙江,杭州", activity.locationText.getText().toString());
        assertEquals("新签名", activity.signatureInput.getText().toString());
    }

    @Test
    public void aTooLongOrEmptyNicknameOrSignatureIsNotSent() throws Exception {
        ModifyInfoActivity activity = open();
        // Eleven characters is one over the ten-character nickname limit.
        activity.nicknameInput.setText("12345678901");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("昵称不能超过10个字", ShadowToast.getTextOfLatestToast());
        // A nickname made only of spaces counts as empty, so the input is trimmed before it is
        // checked.
        activity.nicknameInput.setText("  ");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        activity.nicknameInput.setText("琳");
        // Builds a string of 51 identical characters, one over the 50-character signature limit.
        activity.signatureInput.setText(new String(new char[51]).replace('\0', '字'));
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("个性签名不能超过50个字", ShadowToast.getTextOfLatestToast());
        // Runs 300 ms of pending work so that any request would be recorded, then checks that
        // modifyprofile.do received none and the screen is still open.
        TestServer.run(300);
        assertTrue(server.received("/user/modifyprofile.do").isEmpty());
        assertFalse(activity.isFinishing());
    }
}
