/*
 * Exercises the settings screens under Robolectric, with a local test server started fresh for
 * each test and nobody logged in unless a test logs in. The push settings page saves its switches
 * as one pipe-separated string in the guagua preferences when it finishes, and reports them to the
 * server. The other tests open feedback, about and the web game from SystemSettingActivity by
 * building the screen from its next started Intent, and clear the image disk cache through a
 * confirm dialog.
 */
package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.activity.personal.WebViewActivity;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.TopWebView;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.server.StandInServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings and the pages it opens: push settings, feedback, about, clearing the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        UserSession.clearLogin();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushSettingsAreSavedAndReported() throws Exception {
        // Starts from an empty saved string so the page falls back to its defaults.
        PrefsUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "guagua", "key_push_setting", "");
        ActivityController<PushMessageSettingActivity> controller = Robolectric.buildActivity(PushMessageSettingActivity.class).setup();
        PushMessageSettingActivity page = controller.get();
        // These three clicks flip the sound, vibration and night switches away from their
        // defaults.
        page.findViewById(R.id.rl_push_sound_control).performClick();
        page.findViewById(R.id.rl_push_vibrator_control).performClick();
        page.findViewById(R.id.rl_push_disturb_control).performClick();
        // Finishing saves the string and sends the report, which is awaited because it goes out
        // asynchronously.
        page.finish();
        assertEquals("1|1|0|0|22:00|8:00", PrefsUtils.getString(page, "guagua", "key_push_setting"));
        TestServer.await(() -> server.received("/system/reportpushsetting.do").size() == 1);
        Map<String, String> sent = server.received("/system/reportpushsetting.do").get(0);
        assertEquals("1", sent.get("push"));
        assertEquals("0", sent.get("night"));
        assertEquals("22:00", sent.get("night_start"));
        assertEquals("8:00", sent.get("night_end"));

        // Opened again, the switches are as saved; a paused push hides the other switches.
        page = Robolectric.buildActivity(PushMessageSettingActivity.class).setup().get();
        assertFalse(page.findViewById(R.id.vibrate_setting).isSelected());
        assertTrue(page.findViewById(R.id.voice_setting).isSelected());
        assertTrue(page.findViewById(R.id.night_setting).isSelected());
        // Turning push off hides setting_panel after TestServer.run(400) and saves 0 in the first
        // field, leaving the other fields as they were.
        page.findViewById(R.id.rl_push_message_setting).performClick();
        TestServer.run(400);
        assertEquals(View.GONE, page.findViewById(R.id.setting_panel).getVisibility());
        page.finish();
        assertEquals("0|1|0|0|22:00|8:00", PrefsUtils.getString(page, "guagua", "key_push_setting"));
    }

    @Test
    public void feedbackReachesTheServerCutToItsLimits() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_guide).performClick();
        FeedBackActivity page = MePageTest.start(org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity(),
                FeedBackActivity.class);
        // Submit stays disabled with no text, and still with only the question filled.
        assertFalse(page.submitButton.isEnabled());
        ((EditText) page.findViewById(R.id.edit_question)).setText(repeat("问", 60));
        assertFalse(page.submitButton.isEnabled());
        ((EditText) page.findViewById(R.id.edit_detail)).setText(repeat("细", 600));
        assertEquals("50/50", ((TextView) page.findViewById(R.id.text_question_count)).getText().toString());
        assertEquals("500/500", ((TextView) page.findViewById(R.id.text_detail_count)).getText().toString());
        page.submitButton.performClick();
        TestServer.await(page::isFinishing);
        // The server's stored title and content are the capped texts, so the limits hold all the
        // way to the request.
        JSONObject stored = server.list("feedback").getJSONObject(0);
        assertEquals(repeat("问", 50), stored.getString("title"));
        assertEquals(repeat("细", 500), stored.getString("content"));
    }

    @Test
    public void aboutShowsTheVersionAndClearCacheEmptiesTheImageCache() throws Exception {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_about).performClick();
        AboutActivity about = MePageTest.start(org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity(),
                AboutActivity.class);
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        about.findViewById(R.id.layout_toggle).performClick();
        assertEquals(View.VISIBLE, about.findViewById(R.id.copyright_layout).getVisibility());

        String url = "http://images.voicechat.example/face/10001.png";
        // Writes 4096 bytes under an image URL into the shared disk cache, so clearing has an
        // entry to remove.
        ImageLoader.getInstance().getDiskCache().save(url, new ByteArrayInputStream(new byte[4096]), null);
        assertNotNull(ImageLoader.getInstance().getDiskCache().get(url));
        settings.findViewById(R.id.btn_clear_cache).performClick();
        MePageTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Clearing runs behind a progress dialog; once that dialog exists and is hidden, the
        // cached entry must be gone.
        TestServer.await(() -> settings.progressDialog != null && !settings.progressDialog.isShowing());
        assertNull(ImageLoader.getInstance().getDiskCache().get(url));
    }

    @Test
    public void theWebGameOpensItsShippedPageInTheAppsOwnWebView() throws Exception {
        // This test alone logs in before opening the web game.
        MePageTest.logIn("10001", "123456");
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_web_game).performClick();
        Intent game = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
        // The Intent is resolved through the package manager, so the check holds whether it names
        // the class directly or only an action.
        assertEquals(WebViewActivity.class.getName(), settings.getPackageManager().resolveActivity(game, 0).activityInfo.name);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, game).setup().get();
        String url = org.robolectric.Shadows.shadowOf(((TopWebView) page.findViewById(R.id.webView)).webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/www/static/message.html", url);
        // Opening the asset throws if the file is not packaged, so this shows the page ships with
        // the app.
        settings.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    private static String repeat(String s, int times) {
        // Appends s the given number of times; zero or fewer gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(s);
        }
        return builder.toString();
    }
}
