/*
 * Tests sharing to third-party platforms as uid 2001. The screen is opened with a ShareController
 * built with 2 and is ready once its image list has loaded. Each platform is a
 * ThirdPlatShareItemView child of the share layout: tapping a bound one selects it, while tapping
 * an unbound one starts AuthActivity for a result. Sending is the title's right button, which
 * accepts one tap a second, so tapTitleButton sleeps before tapping. SettingScreensTest uses the
 * same helper.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.widget.ThirdPlatShareItemView;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        KaraokeLogin.as(server, "2001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ShareActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("ShareController", new ShareController(2));
        final ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // imageList stays null until the platform list has loaded.
        TestServer.await(() -> activity.imageList != null);
        return activity;
    }

    /** A title button takes one tap a second (GButton). */
    static void tapTitleButton(android.app.Activity activity) throws InterruptedException {
        // A 1001 ms wait is the smallest whole number of milliseconds past the one-second window,
        // so the tap counts even right after opening or after an earlier tap.
        Thread.sleep(1001);
        activity.findViewById(R.id.title_button_right).performClick();
    }

    private static ThirdPlatShareItemView item(ShareActivity activity, int index) {
        // The layout's child at an index is that platform's view. For this user, index 1 is bound
        // and index 0 is not.
        return (ThirdPlatShareItemView) ((LinearLayout) activity.findViewById(R.id.shareLayout)).getChildAt(index);
    }

    @Test
    public void sharesToABoundPlatform() throws Exception {
        final ShareActivity activity = open();
        assertEquals(3, activity.imageList.size());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        item(activity, 1).performClick();
        assertEquals(View.VISIBLE, item(activity, 1).selectImage.getVisibility());
        activity.shareEdit.setText("来听我唱的歌");
        tapTitleButton(activity);
        // the loading bar's animation needs the clock to move on
        TestServer.await(() -> {
            // Each poll moves the clock 50 ms, so the animation and the finish after it can run.
            TestServer.run(50);
            return activity.isFinishing();
        });

        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        JSONObject share = server.list("shares").getJSONObject(0);
        assertEquals("来听我唱的歌", share.getString("text"));
        // tids holds the chosen platform's id as text.
        assertEquals("2229", share.getString("tids"));
    }

    @Test
    public void anUnboundPlatformOpensItsSignInPageAndNothingChosenIsNotShared() throws Exception {
        ShareActivity activity = open();
        activity.shareEdit.setText("来听");
        tapTitleButton(activity);
        // With no platform selected, the send is refused on the screen.
        assertEquals("请选择要分享到的平台", ShadowToast.getTextOfLatestToast());

        item(activity, 0).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        // The sign-in page is given the platform's id as AUTH_TID.
        assertEquals(2230, auth.getIntExtra("AUTH_TID", 0));
        // The tap on an unbound platform does not select it.
        assertEquals(View.INVISIBLE, item(activity, 0).selectImage.getVisibility());

        // A result with bind false means binding failed: a toast is shown and nothing is selected
        // or shared.
        shadowOf(activity).receiveResult(auth, 100, new Intent().putExtra("bind", false));
        assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
        TestServer.run(300);
        // received lists the requests the server got at a path, so an empty list means no share
        // was posted.
        assertTrue(server.received("/user/share.do").isEmpty());
    }
}
