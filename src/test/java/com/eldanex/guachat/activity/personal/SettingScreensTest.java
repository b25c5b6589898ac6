/*
 * Tests three settings screens while logged in as uid 2001 on the server TestServer starts.
 * Privacy options load from and save to that user's record, a suggestion is checked for blank text
 * before it is posted, and logout ends the session. Each test reads the server's data through find
 * and list to see what the screen sent.
 */
package com.eldanex.guachat.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // KaraokeLogin.as logs in as the record 2001 held by this server, so screens that need a
        // session open directly.
        KaraokeLogin.as(server, "2001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void privacyShowsTheSettingsAndSavesTheChosenOnes() throws Exception {
        final PrivacySetActivity activity = Robolectric.buildActivity(PrivacySetActivity.class).setup().get();
        // The labels are filled only after the privacy settings come back from the server, so the
        // test waits on one of them.
        TestServer.await(() -> "我关注的人".equals(activity.sendMsgSetting.getText().toString()));
        assertEquals("所有人", activity.commentSetting.getText().toString());

        activity.findViewById(R.id.privacy_set_comment_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the comment choices sets the label, and after the save the stored value is
        // that index, 1.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("我关注的人", activity.commentSetting.getText().toString());
        // The title's right button saves the settings; the helper waits out that button's
        // one-tap-a-second guard first.
        ShareActivityTest.tapTitleButton(activity);
        TestServer.await(() -> activity.isFinishing());

        JSONObject privacy = server.find("karaoke_users", "uid", "2001").getJSONObject("privacy");
        assertEquals(1, privacy.getInt("comment"));
        // sendmsg keeps the value 1 it was loaded with.
        assertEquals(1, privacy.getInt("sendmsg"));

        activity.findViewById(R.id.privacy_set_blacklist_layout).performClick();
        // The blacklist row only opens another screen.
        assertEquals(BlackListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSuggestionIsSentAndAnEmptyOneRefused() throws Exception {
        final SuggestionSettingActivity activity = Robolectric.buildActivity(SuggestionSettingActivity.class).setup().get();
        // The button starts unclickable. Calling onClick directly still reaches the content check,
        // which refuses blank-only text with a toast.
        assertFalse(activity.sendButton.isClickable());
        activity.infoEditText.setText("   ");
        activity.onClick(activity.sendButton);
        assertEquals("意见内容不能为空", ShadowToast.getTextOfLatestToast());

        activity.infoEditText.setText("希望多些老歌");
        // Real text makes the button clickable.
        assertTrue(activity.sendButton.isClickable());
        ((TextView) activity.findViewById(R.id.setting_score_contact_et)).setText("qq 10000");
        activity.sendButton.performClick();
        TestServer.await(() -> activity.isFinishing());
        JSONObject sent = server.list("suggestions").getJSONObject(0);
        assertEquals("希望多些老歌", sent.getString("content"));
        assertEquals("qq 10000", sent.getString("contact"));
    }

    @Test
    public void logoutEndsTheSessionAndTheLoggedInScreensAskForALogin() throws Exception {
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("退出登录", activity.loginOrLogoutButton.getText().toString());
        activity.findViewById(R.id.set_bind).performClick();
        assertEquals(BindManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.loginOrLogoutButton.performClick();
        // Logout goes through the server, so the test waits until the session is gone; the user's
        // record then has no authtoken.
        TestServer.await(() -> !UserManager.getInstance().isLogin());
        assertEquals("登录", activity.loginOrLogoutButton.getText().toString());
        assertFalse(server.find("karaoke_users", "uid", "2001").has("authtoken"));
        boolean logout = false;
        // Robolectric keeps every broadcast sent in the application, and the loop looks for the
        // logout action among them.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            logout |= "com.eldanex.guachat.LOGOUT".equals(sent.getAction());
        }
        assertTrue(logout);

        activity.findViewById(R.id.set_privacy).performClick();
        // Once logged out, a screen that needs a login starts LoginActivity instead of the one
        // asked for.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
