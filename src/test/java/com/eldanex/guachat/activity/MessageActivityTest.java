/*
 * Robolectric tests of the message screen's sub-tab badges, which are filled from counts that
 * MessageService fetches from /message/count.do. Each test starts a fresh TestServer and logs in
 * uid 2001 first, and the teardown clears the account and stops the server so no test inherits the
 * other's state. Badge text and visibility are read straight from the activity's buttons. The
 * summed count is read from the last "showTotalcountMainTab" broadcast the application sent.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.message.MessageService;
import com.eldanex.guachat.bean.Account;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Message tab's badges. (Robolectric's TabHost starts no tab content: the sub-tabs' lists are
 * tested on their own.)
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * A new server for every test; tests check the requests it received and change its stored rows
     * between steps.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Account account = new Account();
        // MessageService only fetches counts for a logged-in account; the last test clears it to
        // show the service stops instead.
        account.uid = 2001;
        UserManager.getInstance().setAccount(account);
    }

    @After
    public void tearDown() {
        // UserManager is a process-wide singleton, so the account is cleared or it would carry
        // into later test classes.
        UserManager.getInstance().setAccount(null);
        server.stop();
    }

    /**
     * Robolectric keeps every broadcast, so the list is walked from newest to oldest and the
     * latest total wins; -1 means no total was broadcast, or it had no extra.
     */
    private static int totalSent() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("showTotalcountMainTab".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("showTotalCountExtraName", -1);
            }
        }
        return -1;
    }

    @Test
    public void theMessageServiceCountsShowOnTheSubTabBadgesAndAChosenSubTabIsRead() throws Exception {
        // The activity is set up before the service starts, so its receivers are in place when the
        // counts arrive.
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        // The fetch runs off the main thread, so the test waits until a badge appears rather than
        // asserting at once.
        TestServer.await(() -> activity.commentNoticeButton.getVisibility() == View.VISIBLE);

        assertEquals("3", activity.commentNoticeButton.getText().toString());
        assertEquals("2", activity.privateNoticeButton.getText().toString());
        assertEquals("2", activity.noticeButton.getText().toString());
        // the feed is the sub-tab shown, so it has no badge (its 2 new items count in the total)
        assertEquals(View.GONE, activity.dynamicNoticeButton.getVisibility());
        // 3 comments + 2 letters + 2 notices + 2 feed items = 9.
        assertEquals(9, totalSent());

        // the comments sub-tab is chosen: its badge goes and its count is asked again
        server.find("comments", "comment_id", "1").put("read", true);
        // Comment 1 was marked read on the server just before, so the count fetched again drops
        // from 3 to 2 and the total from 9 to 8.
        activity.selectTab("2");
        assertEquals(View.GONE, activity.commentNoticeButton.getVisibility());
        TestServer.await(() -> GuaGuaApplication.getInstance().commentCount == 2);
        assertEquals(8, totalSent());
        // One request beyond the first fetch shows that choosing the sub-tab asked only once more.
        assertEquals(1, server.received("/message/count.do").size() - 1);
    }

    @Test
    public void aSubTabThatShowsItsListDropsItsCountAndTappingTheShownSubTabReloadsIt() throws Exception {
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        TestServer.await(() -> activity.noticeButton.getVisibility() == View.VISIBLE);

        // A flash broadcast with 5 is expected to clear only the notice badge; the private-letter
        // badge stays.
        activity.sendBroadcast(new Intent("com.eldanex.MessageNotice").putExtra("mesage_count_flash", 5));
        TestServer.run(100);
        assertEquals(View.GONE, activity.noticeButton.getVisibility());
        assertEquals(View.VISIBLE, activity.privateNoticeButton.getVisibility());

        // With sub-tab 2 marked as shown, a "message_click" is expected to rebroadcast as a
        // double-click that carries 3 and clears the private badge.
        activity.currentTab = 2;
        activity.sendBroadcast(new Intent("message_click"));
        TestServer.run(100);
        // The loop keeps the last matching broadcast, not the first.
        Intent doubleClick = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("message_doubleclick".equals(sent.getAction())) {
                doubleClick = sent;
            }
        }
        assertEquals(3, doubleClick.getIntExtra("double_clickname", -1));
        assertEquals(View.GONE, activity.privateNoticeButton.getVisibility());
        // its count is asked again; the letters are still unread, but the shown sub-tab has no badge
        TestServer.await(() -> server.received("/message/count.do").size() == 2);
        // This gives the second response time to be applied before the counts are read.
        TestServer.run(300);
        assertEquals(2, GuaGuaApplication.getInstance().privateCount);
        assertEquals(View.GONE, activity.privateNoticeButton.getVisibility());
    }

    @Test
    public void loggedOutTheMessageServiceAsksNothing() throws Exception {
        // Logging out before the service starts makes it stop itself without a request, which the
        // 200 ms run then confirms.
        UserManager.getInstance().setAccount(null);
        MessageService service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        TestServer.run(200);
        assertEquals(0, server.received("/message/count.do").size());
    }
}
