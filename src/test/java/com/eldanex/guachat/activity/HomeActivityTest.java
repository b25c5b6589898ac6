/*
 * Tests the home screen as hosted inside MainTabActivity. The open helper builds the main tab
 * activity, takes its "home" child and waits until the recommended channel's adapter has rows. The
 * tests cover channel loading, with a second visit showing cached content before the fresh answer,
 * and tab switching that loads each channel once. They also cover the web channel, whose "action"
 * links open screens, ask for login, pick a photo for a result or reload the page. The last test
 * covers the update dialog offered after the home screen opens. tearDown clears UserManager's
 * account and user, so a login set in one test does not carry into the next.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.personal.ActionActivity;
import com.eldanex.guachat.adapter.Grid3Adapter;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.widget.ActionWebView;
import com.eldanex.guachat.widget.TopListView;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The web channel's start page that selecting tab 2 is expected to load.
     */
    private static final String PAGE = "http://hall.voicechat.example/karaoke/activity.html";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        UserManager.getInstance().setAccount(null);
        UserManager.getInstance().setUser(null);
    }

    private static HomeActivity open() throws Exception {
        // StartChainTest.hosted returns the HomeActivity that the set-up MainTabActivity hosts
        // under the "home" tag.
        final HomeActivity home = StartChainTest.hosted(Robolectric.buildActivity(MainTabActivity.class).setup().get(), "home");
        // Adapter 1 is the recommended channel, and having rows means its server answer has been
        // shown.
        TestServer.await(() -> home.adapters.get(1) != null && home.adapters.get(1).getCount() > 0);
        return home;
    }

    /** The text of the first work of the recommended channel (the first header's line). */
    private static String firstWorkTitle(HomeActivity home) {
        // Channel view 1 is the recommended list, and its first header carries the first work's
        // text.
        TopListView view = (TopListView) home.channelViews.get(1);
        return ((TextView) view.headerViews.get(0).findViewById(R.id.txtDes)).getText().toString();
    }

    @Test
    public void showsTheChannelsAndOnASecondVisitTheCachedPageBeforeTheFreshOne() throws Exception {
        HomeActivity first = open();
        // Three channels, the third named for activities.
        assertEquals(3, first.channels.size());
        assertEquals("活动", first.channels.get(2).name);
        assertEquals("小幸运", firstWorkTitle(first));
        // 5 works: one in the first header, two in the second, two in a row of the list
        assertEquals(1, first.adapters.get(1).getCount());

        // Renaming work w202 on the server makes its fresh answer differ from the page the first
        // visit cached.
        server.find("works", "work_id", "w202").put("name", "新歌");
        final HomeActivity second;
        synchronized (server) { // the stand-in answers once the test lets go of it
            second = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // While the server is held these values cannot come from it, so the old title proves
            // the cached page is shown first.
            assertEquals(3, second.channels.size());
            assertEquals("小幸运", firstWorkTitle(second));
        }
        // Once the server answers, the fresh title replaces the cached one.
        TestServer.await(() -> "新歌".equals(firstWorkTitle(second)));
        // The channel list was fetched once across both visits, while the recommended page was
        // fetched on each visit.
        assertEquals(1, server.received("/home/channels.do").size());
        assertEquals(2, server.received("/home/channel.do").size());
    }

    @Test
    public void aWorkInAChannelsGridOpensItsPlayer() throws Exception {
        HomeActivity home = open();
        ((TopListView) home.channelViews.get(1)).headerViews.get(0).performClick();
        // Clicking the first header starts VideoActivity with that work's id, owner uid and name.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("w202 2002 小幸运", play.getStringExtra("workId") + " " + play.getIntExtra("UID", 0) + " " + play.getStringExtra("workname"));
        assertEquals(server.url() + "/work/file.do?work_id=w202", play.getStringExtra("workURL"));
    }

    @Test
    public void theTabBarSwitchesChannelsAndLoadsEachOnItsFirstVisit() throws Exception {
        final HomeActivity home = open();
        // Selecting tab 1 shows flipper child 1 at once and loads channel 2's adapter only now, on
        // its first visit.
        home.tabBar.selectTab(1);
        assertEquals(1, home.listFlipper.getDisplayedChild());
        TestServer.await(() -> home.adapters.get(2) != null);
        Grid3Adapter latest = (Grid3Adapter) home.adapters.get(2);
        assertEquals(1, latest.getCount());
        // The latest channel fills one grid row holding two works.
        assertEquals(2, latest.list.get(0).length);

        home.tabBar.selectTab(2);
        // Tab 2's view is the web channel, which is also kept as home.actionWebView.
        ActionWebView web = (ActionWebView) home.channelViews.get(3);
        assertEquals(2, home.listFlipper.getDisplayedChild());
        assertSame(web, home.actionWebView);
        assertEquals(PAGE, shadowOf(web.webView).getLastLoadedUrl());

        // Revisiting both tabs fetches nothing more, so channel requests stay at two: recommended
        // plus latest.
        home.tabBar.selectTab(1);
        home.tabBar.selectTab(2);
        assertEquals(2, server.received("/home/channel.do").size());
    }

    @Test
    public void actionLinksInAWebChannelAreCommandsToTheApp() throws Exception {
        HomeActivity home = open();
        home.tabBar.selectTab(2);
        ActionWebView web = home.actionWebView;
        WebViewClient client = shadowOf(web.webView).getWebViewClient();

        // An ordinary link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "http://hall.voicechat.example/karaoke/rules.html"));

        // Links to host "action" are intercepted. goalType 2 opens ActionActivity with goalUrl as
        // its "url" extra.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "http://action?goalType=2&goalUrl=http://hall.voicechat.example/karaoke/vote.html"));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://hall.voicechat.example/karaoke/vote.html", page.getStringExtra("url"));

        // goalType 1 with no logged-in user starts LoginActivity instead of acting.
        client.shouldOverrideUrlLoading(web.webView, "http://action?goalType=1&goalUrl=hall.voicechat.example/karaoke/photo.html");
        assertEquals("com.eldanex.guachat.activity.personal.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // goalType 3 loads goalUrl in the same WebView, keeping its query string.
        client.shouldOverrideUrlLoading(web.webView, "http://action?goalType=3&goalUrl=http://hall.voicechat.example/karaoke/top.html?round=7");
        assertEquals("http://hall.voicechat.example/karaoke/top.html?round=7", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aPhotoActionLoadsItsPageWithTheUserWhoLoggedInAfterThePageOpened() throws Exception {
        HomeActivity home = open();
        // The photo pick is started through the parent activity, so its result arrives there.
        Activity main = home.getParent();
        home.tabBar.selectTab(2);
        ActionWebView web = home.actionWebView;
        String link = "http://action?goalType=1&goalUrl=hall.voicechat.example/karaoke/photo.html";
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, link);
        assertEquals("com.eldanex.guachat.activity.personal.LoginActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logging in only after the page opened checks that the action reads the current user when
        // the link is followed.
        Account account = new Account();
        account.uid = 2001;
        account.authToken = "token";
        UserManager.getInstance().setAccount(account);
        UserInfo user = new UserInfo();
        user.uid = 2001;
        UserManager.getInstance().setUser(user);
        // With a user set, the same link starts a photo pick for a result from the parent, using
        // request code 2004.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, link);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2004, pick.requestCode);
        assertTrue(ReflectionHelpers.<Boolean>getField(main, "mStartedActivity"));

        // Returning RESULT_OK with photo p9 makes the page load goalUrl with the user and photo
        // appended. For uid 2001 this gives "?userID=2001&photoID=p9".
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("photo",
                new PhotoInfo(new JSONObject().put("photo_id", "p9"))));
        assertEquals("http://hall.voicechat.example/karaoke/photo.html?userID=2001&photoID=p9",
                shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() throws Exception {
        HomeActivity home = open();
        // Opening the home screen leads to a version-check dialog.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts VersionDownLoadActivity, and the 50 ms run lets the click's
        // work complete first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.run(50);
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(VersionDownLoadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("2.0.0", download.getStringExtra("newVersion"));
        assertEquals("http://hall.voicechat.example/download/guachat-2.0.0.apk", download.getStringExtra("apkUrl"));
    }
}
