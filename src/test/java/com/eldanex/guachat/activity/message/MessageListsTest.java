package com.eldanex.guachat.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.Comment;
import com.eldanex.guachat.bean.DynamicItem;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Message tab's four lists, each on its own, for user 2001 (阿杰). */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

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

    /**
     * setup() drives the activity to resumed, so its first load request is already out on return.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static int rows(MyListView list) {
        // -1 means no adapter has been set yet, which keeps an await on a positive count waiting
        // instead of matching an empty list.
        return list.baseAdapter == null ? -1 : list.baseAdapter.getCount();
    }

    private static String text(MyListView list, int row, int id) {
        // getChildAt counts laid-out rows, so this only works for rows currently on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Counts registered CommentMessageReceiver instances; comparing the count before and after one
     * screen's full lifecycle shows whether that screen unregistered its own.
     */
    private static int commentReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            count += wrapper.broadcastReceiver instanceof CommentMessageReceiver ? 1 : 0;
        }
        return count;
    }

    private static void tapFooter(MyListView list) throws Exception {
        // Scrolling to the last position lays out the footer; the 100 ms run lets that settle
        // before the footer row, the parent of its text view, is clicked.
        list.setSelection(list.getCount() - 1);
        TestServer.run(100);
        ((View) list.findViewById(R.id.drop_down_to_refresh_list_text).getParent()).performClick();
    }

    @Test
    public void eachSubTabListsItsItemsFromTheServer() throws Exception {
        final DynamicActivity feed = open(DynamicActivity.class);
        TestServer.await(() -> rows(feed.listView) == 3);
        List<String> posters = new ArrayList<String>();
        // adapter.items is in display order, so this list is the feed's order.
        for (DynamicItem item : feed.adapter.items) {
            posters.add(item.getNickname());
        }
        // what the user and those they follow published, newest first (路人 is not followed)
        assertEquals(Arrays.asList("大伟", "小雨", "阿杰"), posters);
        assertEquals("大伟", text(feed.listView, 0, R.id.item_name));

        final CommentActivity comments = open(CommentActivity.class);
        TestServer.await(() -> rows(comments.listView) == 4);
        Comment newest = comments.adapter.items.get(0);
        assertEquals("回复@阿杰:谢谢", newest.getText());
        // item_extra shows the commented work's name in 《》.
        assertEquals("《七里香》", text(comments.listView, 0, R.id.item_extra));
        // opening the comments reads them
        assertTrue(server.find("comments", "comment_id", "1").getBoolean("read"));
        // a closed comment screen lets go of its receiver
        int held = commentReceivers();
        // A second screen taken through destroy; an unchanged count means the receiver it
        // registered was removed again.
        Robolectric.buildActivity(CommentActivity.class).setup().pause().stop().destroy();
        assertEquals(held, commentReceivers());

        final PrivateLetterActivity letters = open(PrivateLetterActivity.class);
        TestServer.await(() -> rows(letters.listView) == 2);
        assertEquals("小雨", text(letters.listView, 0, R.id.item_name));
        assertEquals("周末一起唱歌吧", text(letters.listView, 0, R.id.item_text));
        // item_extra shows the conversation's unread count.
        assertEquals("1条未读", text(letters.listView, 0, R.id.item_extra));

        final NoticeActivity notices = open(NoticeActivity.class);
        TestServer.await(() -> rows(notices.listView) == 2);
        assertEquals("活动通知", text(notices.listView, 0, R.id.item_name));
        assertEquals("欢迎来到歌友圈", text(notices.listView, 1, R.id.item_text));

        // a notice with a page opens it
        notices.listView.performItemClick(notices.listView.getChildAt(0), 0, 0);
        // The tap starts NoticeWebActivity with the notice's page address in the URL extra.
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://hall.voicechat.example/activity/contest.html", page.getStringExtra(NoticeWebActivity.URL_EXTRA_KEY));
    }

    @Test
    public void theCommentsAndTheFeedPageOn() throws Exception {
        // These are the server's own arrays, so records put into them are served to the screens
        // opened below.
        JSONArray all = server.list("comments");
        JSONArray feedItems = server.list("dynamics");
        // Adds 21 comments (ids 100–120) and 21 feed items; with the stored 4 comments and 3 feed
        // items, that gives 25 and 24 in all.
        for (int i = 0; i < 21; i++) {
            all.put(new JSONObject().put("comment_id", String.valueOf(100 + i)).put("work_id", "w102").put("uid", "2005")
                    .put("text", "第" + i + "条").put("time", 1715000000000L + i).put("read", false));
            feedItems.put(new JSONObject().put("gdid", String.valueOf(100 + i)).put("uid", "2002").put("title", "")
                    .put("text", "动态" + i).put("publish_timestamp", 1715000000000L + i));
        }

        final CommentActivity comments = open(CommentActivity.class);
        // The first page holds 20; the newest is 第20条 because its time is the largest.
        TestServer.await(() -> rows(comments.listView) == 20);
        assertEquals("第20条", comments.adapter.items.get(0).getText());
        tapFooter(comments.listView);
        TestServer.await(() -> rows(comments.listView) == 25);
        // The second request carries page "1", so pages are counted from 0.
        assertEquals("1", server.received("/message/comments.do").get(1).get("page"));
        // everything is shown: no more "load more"
        assertEquals(0, comments.listView.getFooterViewsCount());

        final DynamicActivity feed = open(DynamicActivity.class);
        TestServer.await(() -> rows(feed.listView) == 20);
        tapFooter(feed.listView);
        TestServer.await(() -> rows(feed.listView) == 24);
        // Index 20 is the oldest added item, 动态0, after the 20 newer ones; indices 21–23 are the
        // three stored items.
        assertEquals("动态0", feed.adapter.items.get(20).getText());
        assertEquals("《小幸运》", feed.adapter.items.get(22).getText());
        // the next page starts after the last item shown
        assertEquals("1715000000001", server.received("/message/dynamics.do").get(1).get("timestamp"));
    }

    @Test
    public void logedOutTheListsAskToLogInButTheNoticesForEveryoneShow() throws Exception {
        // With no account, the list screens show a login button instead of loading.
        UserManager.getInstance().setAccount(null);
        CommentActivity comments = open(CommentActivity.class);
        assertFalse(comments.findViewById(R.id.btn_login) == null);
        final NoticeActivity notices = open(NoticeActivity.class);
        // Logged out, only the one notice meant for everyone is listed.
        TestServer.await(() -> rows(notices.listView) == 1);
        assertEquals("系统通知", text(notices.listView, 0, R.id.item_name));
    }

    @Test
    public void aNoticePageOpensUnderTheNoticeTitle() {
        // The page comes in the URL extra and the title in the "TITLE" extra.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NoticeWebActivity.class)
                .putExtra(NoticeWebActivity.URL_EXTRA_KEY, "http://hall.voicechat.example/activity/contest.html")
                .putExtra("TITLE", "活动通知");
        NoticeWebActivity page = Robolectric.buildActivity(NoticeWebActivity.class, intent).setup().get();
        assertEquals("活动通知", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        com.eldanex.guachat.widget.NoticeWebView web = (com.eldanex.guachat.widget.NoticeWebView) page.findViewById(R.id.webView1);
        // The page is loaded into the WebView held inside NoticeWebView.
        assertEquals("http://hall.voicechat.example/activity/contest.html", shadowOf(web.webView).getLastLoadedUrl());
    }
}
