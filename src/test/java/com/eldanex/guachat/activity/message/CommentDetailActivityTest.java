package com.eldanex.guachat.activity.message;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.util.AppUtils;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A work's comment thread, as user 2002 (小雨) on 阿杰's song w101. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    /**
     * Started anew for each test; list, find and received read back the records it holds and the
     * requests it got.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Account account = new Account();
        account.uid = 2002;
        UserInfo user = new UserInfo();
        user.uid = 2002;
        user.detail = new UserDetail();
        user.detail.nickName = "小雨";
        // Both are needed: the account's uid is what a sent comment is stored under ("2002"), and
        // the user's nickname is what the new row shows ("小雨").
        UserManager.getInstance().setAccount(account);
        UserManager.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setAccount(null);
        // A progress dialog still showing from a send is closed here so it cannot outlive the
        // test's activity.
        AppUtils.dismissProgressDialog();
        server.stop();
    }

    /**
     * uid 2001 is the owner of the work; setup() runs the lifecycle through resume, so the screen
     * has already sent its requests when this returns, but the answers arrive later.
     */
    private static CommentDetailActivity open(String workId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("uid", 2001).putExtra("workId", workId).putExtra("typeId", 3);
        return Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
    }

    /**
     * Waits for both stored comments of w101 and the owner's name, so every test starts from a
     * fully loaded thread rather than racing the first answers.
     */
    private static CommentDetailActivity openWithThread() throws Exception {
        final CommentDetailActivity activity = open("w101");
        TestServer.await(() -> activity.commentAdapter.getCount() == 2 && activity.ownerName.getText().length() > 0);
        return activity;
    }

    private static void send(CommentDetailActivity activity) {
        activity.findViewById(R.id.message_commentdetail_sendmessage_imagbut).performClick();
    }

    /**
     * New comments are appended to the server's array, so the last element is the one just sent.
     */
    private JSONObject lastComment() throws Exception {
        JSONArray comments = server.list("comments");
        return comments.getJSONObject(comments.length() - 1);
    }

    @Test
    public void aCommentTypedOnAWorkIsSentStoredAndShown() throws Exception {
        final CommentDetailActivity activity = openWithThread();
        assertEquals("七里香", activity.workNameView.getText().toString());
        assertEquals("阿杰", activity.ownerName.getText().toString());
        // the counts come in an answer of their own
        TestServer.await(() -> "12".equals(activity.shoutCountView.getText().toString()));
        assertEquals("2", activity.commentCountView.getText().toString());
        assertEquals("好听！", activity.commentAdapter.items.get(0).getCommentDetail());

        activity.sendEditText.setText("真不错");
        send(activity);
        // A count of 3 means the server answered the send and the new row was inserted.
        TestServer.await(() -> activity.commentAdapter.getCount() == 3);

        // The new comment lands at index 0, keeping the list newest first.
        assertEquals("真不错", activity.commentAdapter.items.get(0).getCommentDetail());
        assertEquals("小雨", activity.commentAdapter.items.get(0).getNickname());
        assertEquals("3", activity.commentCountView.getText().toString());
        // The box is emptied only after a successful send.
        assertEquals("", activity.sendEditText.getText().toString());
        JSONObject stored = lastComment();
        assertEquals("真不错", stored.getString("text"));
        assertEquals("2002", stored.getString("uid"));
        assertEquals("w101", stored.getString("work_id"));
        // The row carries the id the server assigned, so a later reply to it can point at that id.
        assertEquals(stored.getString("comment_id"), activity.commentAdapter.items.get(0).getCommentId());
    }

    @Test
    public void aReplyGoesToTheCommentItAnswers() throws Exception {
        final CommentDetailActivity activity = openWithThread();
        // row 0 is the work's header; row 1 the newest comment, 大伟's
        activity.commentListView.getChildAt(1).performClick();
        // Tapping a comment row fills the box with a reply prefix built from that commenter's
        // nickname.
        assertEquals("回复@大伟:", activity.sendEditText.getText().toString());

        activity.sendEditText.append("谢谢支持");
        send(activity);
        TestServer.await(() -> activity.commentAdapter.getCount() == 3);

        JSONObject stored = lastComment();
        assertEquals("回复@大伟:谢谢支持", stored.getString("text"));
        // reply_to is the answered comment's id ("2") and reply_uid its author's uid (2003).
        assertEquals("2", stored.getString("reply_to"));
        assertEquals("2003", stored.getString("reply_uid"));
        assertEquals("回复@大伟:谢谢支持", activity.commentAdapter.items.get(0).getCommentDetail());
        // the reply is done: what is typed next is a plain comment
        assertTrue(!activity.isReplying);
    }

    @Test
    public void anEmptyOrTooLongCommentIsRefused() throws Exception {
        CommentDetailActivity activity = openWithThread();
        // Spaces alone count as empty, so the text is checked after trimming.
        activity.sendEditText.setText("   ");
        send(activity);
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

        StringBuilder longText = new StringBuilder();
        // 141 characters, one over the 140-character limit.
        for (int i = 0; i < 141; i++) {
            longText.append('好');
        }
        activity.sendEditText.setText(longText);
        send(activity);
        assertEquals("信息不得超过140个字", ShadowToast.getTextOfLatestToast());

        // a reply with nothing after its prefix
        activity.sendEditText.setText("");
        // The tap sets the box to just the "回复@…:" prefix; sending that alone is still treated as
        // empty.
        activity.commentListView.getChildAt(1).performClick();
        send(activity);
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        // Gives any stray request 300 ms to arrive before checking that none of the three refusals
        // reached the server.
        TestServer.run(300);
        assertEquals(0, server.received("/comment/add.do").size());
    }

    @Test
    public void aQuickMessageFillsTheBox() throws Exception {
        CommentDetailActivity activity = openWithThread();
        activity.findViewById(R.id.message_commentdetail_quicksendmessage_imagbut).performClick();
        assertEquals(View.VISIBLE, activity.quickTextLayout.getVisibility());
        assertEquals(6, activity.quickMessageAdapter.getCount());

        android.widget.ListView quick = (android.widget.ListView) activity.findViewById(R.id.message_quicksend_listviewgroup);
        // Picking a quick message writes it into the box and hides the quick list again.
        quick.performItemClick(null, 0, 0);
        assertEquals("唱得真好听！", activity.sendEditText.getText().toString());
        assertEquals(View.GONE, activity.quickTextLayout.getVisibility());

        // answering, the quick message goes after the reply prefix
        activity.commentListView.getChildAt(2).performClick();
        quick.performItemClick(null, 1, 1);
        assertEquals("回复@小雨:太棒了，支持你！", activity.sendEditText.getText().toString());
    }

    @Test
    public void aDeletedWorkClosesItsCommentScreen() throws Exception {
        // "99" names a work the server does not have; the loop runs the server in 100 ms steps for
        // up to ten seconds, so a slow answer does not fail the check early.
        final CommentDetailActivity activity = open("99");
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            TestServer.run(100);
        }
        assertTrue(activity.isFinishing());
    }
}
