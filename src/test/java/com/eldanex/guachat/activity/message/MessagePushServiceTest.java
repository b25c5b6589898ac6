package com.eldanex.guachat.activity.message;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.server.StandInServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push service, as the five-minute alarm starts it, for user 2001. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushServiceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Account account = new Account();
        account.uid = 2001;
        UserManager.getInstance().setAccount(account);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setAccount(null);
        server.stop();
    }

    /** The task in front is the one whose first screen is of the given package. */
    private static void inFront(String packageName, String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(packageName, className);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the shadow's whole task list with this single task.
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static ServiceController<MessagePushService> start() {
        // Runs onCreate, then onStartCommand with flags 0 and startId 1.
        return Robolectric.buildService(MessagePushService.class).create().startCommand(0, 1);
    }

    @Test
    public void inTheBackgroundNewCommentsPostTheNotificationThatOpensTheSplashScreen() throws Exception {
        // The launcher in front stands for the app being in the background.
        inFront("com.android.launcher", "com.android.launcher.Launcher");
        final ServiceController<MessagePushService> service = start();
        TestServer.await(() -> shadowOf(notifications()).getAllNotifications().size() == 1);

        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("小雨评论了你：回复@阿杰:谢谢", shadowOf(notification).getContentText().toString());
        assertEquals("com.eldanex.guachat.activity.SplashActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Auto-cancel makes the notification go away when tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // After posting, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // the push reads nothing: the comments stay unread for the Message tab
        assertFalse(server.find("comments", "comment_id", "4").getBoolean("read"));
        // The push asks for comments with all "0".
        assertEquals("0", server.received("/message/comments.do").get(0).get("all"));
    }

    @Test
    public void withoutNewCommentsTheLettersTellAndWithNothingNewOrInFrontNothingIsPosted() throws Exception {
        // With every comment read, the service falls back to letters.
        JSONArray comments = server.list("comments");
        for (int i = 0; i < comments.length(); i++) {
            comments.getJSONObject(i).put("read", true);
        }
        inFront("com.android.launcher", "com.android.launcher.Launcher");
        start();
        TestServer.await(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        assertEquals("小雨：周末一起唱歌吧",
                shadowOf(shadowOf(notifications()).getAllNotifications().get(0)).getContentText().toString());

        // Cleared so the next start's count begins at zero.
        notifications().cancelAll();
        // Letters and notices are both marked read; read_by also lists uid 2001, for notices kept
        // per reader.
        for (String path : new String[] { "letters", "message_notices" }) {
            JSONArray items = server.list(path);
            for (int i = 0; i < items.length(); i++) {
                items.getJSONObject(i).put("read", true).put("read_by", new JSONArray().put("2001"));
            }
        }
        final ServiceController<MessagePushService> nothingNew = start();
        // There is no notification to wait for, so the wait is on the service stopping itself.
        TestServer.await(() -> shadowOf(nothingNew.get()).isStoppedBySelf());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

        // With the app's own message screen in front, the service stops at once.
        inFront("com.eldanex.guachat", "com.eldanex.guachat.activity.MessageActivity");
        int asked = server.received("/message/count.do").size();
        assertTrue(shadowOf(start().get()).isStoppedBySelf());
        TestServer.run(300);
        // No count request was sent: the service quit before asking the server.
        assertEquals(asked, server.received("/message/count.do").size());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
