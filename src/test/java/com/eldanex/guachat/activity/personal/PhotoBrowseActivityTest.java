/*
 * Robolectric tests drive PhotoBrowseActivity and PhotoCommentActivity against a StandInServer
 * that each test starts in setUp and stops in tearDown. They cover paging through one user's three
 * photos, counting views, commenting, reporting, deleting and replying, then check both the
 * screens and the rows the server stored. Each test logs a user in or out through KaraokeLogin
 * first. It then opens the viewer with open, which waits until all three photos and the current
 * one are loaded, and works menus through menu and clickText on the latest dialog.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.PhotoInfo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The screen size lives in static fields of GuaGuaApplication; they are set before any
        // activity is built, so every test runs with a 320 by 480 screen.
        GuaGuaApplication.screenWidth = 320;
        GuaGuaApplication.screenHeight = 480;
    }

    @After
    public void tearDown() {
        // Logging out before the server stops means the next test starts with nobody logged in
        // unless it logs in itself.
        KaraokeLogin.out();
        server.stop();
    }

    /** User 2001's photos (p1, p2, p3) opened at the one given, as a photo of their page opens them. */
    private PhotoBrowseActivity open(String photoId) throws Exception {
        // The viewer is opened as from user 2001's page: uid 2001, albumId "-1", and the tapped
        // photo's server row wrapped as a PhotoInfo. The tests can then assert which of p1, p2 and
        // p3 is current.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseActivity.class).putExtra("uid", 2001)
                .putExtra("albumId", "-1").putExtra("PhotoInfo", new PhotoInfo(server.find("photos", "photo_id", photoId)));
        final PhotoBrowseActivity activity = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        // setup() returns before the photo list arrives from the server, so the wait runs the
        // looper until all three are listed and one is current.
        Pictures.waitFor(() -> activity.photoList.size() == 3 && activity.currentPhoto != null);
        return activity;
    }

    /**
     * Searches a view tree depth-first for a TextView whose text equals text exactly and clicks
     * the first one found. It returns performClick's result, which is true only when a click
     * listener ran, so a caller's assertTrue also proves the item acted. A matching TextView whose
     * click does nothing lets the search go on to later siblings.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void menu(PhotoBrowseActivity activity, String item) throws Exception {
        // Pictures.click resets the title button's one-click-a-second guard, so a menu can be
        // opened right after an earlier click.
        Pictures.click(activity.titleView.rightButton);
        // The menu opens as a dialog, and its items are found by their text in the dialog window's
        // view tree.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
    }

    @Test
    public void pagesThroughThePhotosShowingTheirViewsAndComments() throws Exception {
        KaraokeLogin.as(server, "2002");
        final PhotoBrowseActivity activity = open("p2");
        // The viewer was opened at p2, the second of three, so the indicator reads 2/3.
        assertEquals("2/3", activity.pageIndicatorTextView.getText().toString());
        assertEquals("0", activity.commentCountTextView.getText().toString());
        // the photo on screen counts as viewed (Robolectric's Gallery tells a selection twice, so it may count twice)
        Pictures.waitFor(() -> server.find("photos", "photo_id", "p2").optInt("view_count") > 0
                && activity.viewCountTextView.getText().toString().matches("[1-9]\\d*次浏览"));

        // Selection is zero-based: index 2 is p3, shown as 3/3.
        activity.photoGallery.setSelection(2);
        Pictures.waitFor(() -> "3/3".equals(activity.pageIndicatorTextView.getText().toString()));
        assertEquals("p3", activity.currentPhoto.getId());

        // The comments screen opens for the photo now on screen, p3, with uid 2001, which is the
        // photo's owner and not the viewer 2002.
        activity.sendCountLayout.performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("p3", comments.getStringExtra("workId"));
        assertEquals(2, comments.getIntExtra("typeId", 0));
        assertEquals(2001, comments.getIntExtra("uid", 0));
    }

    @Test
    public void aCommentNeedsALoginAndTextAndRaisesTheCount() throws Exception {
        // While logged out, sending goes to the login screen instead of the server.
        KaraokeLogin.out();
        final PhotoBrowseActivity activity = open("p1");
        activity.sendMessageEditText.setText("真好看");
        activity.sendOkLayout.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        KaraokeLogin.as(server, "2002");
        // Text of only spaces counts as empty: it raises a toast, and after the server has run,
        // nothing has reached /comment/add.do.
        activity.sendMessageEditText.setText("   ");
        activity.sendOkLayout.performClick();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        TestServer.run(200);
        assertTrue(server.received("/comment/add.do").isEmpty());

        activity.sendMessageEditText.setText("真好看");
        activity.sendOkLayout.performClick();
        TestServer.await(() -> "1".equals(activity.commentCountTextView.getText().toString()));
        JSONArray comments = server.list("comments");
        // The new comment is the last row of the server's comments list.
        JSONObject sent = comments.getJSONObject(comments.length() - 1);
        assertEquals("p1", sent.getString("work_id"));
        assertEquals("2002", sent.getString("uid"));
        assertEquals("真好看", sent.getString("text"));
        // After a successful send, the input is cleared and the current photo's own comment count
        // is raised along with the one on screen.
        assertEquals("", activity.sendMessageEditText.getText().toString());
        assertEquals("1", activity.currentPhoto.getCommentCounts());
    }

    @Test
    public void reportsAnotherUsersPhotoForTheReasonChosen() throws Exception {
        KaraokeLogin.as(server, "2002");
        PhotoBrowseActivity activity = open("p1");
        // Reporting opens a second dialog of reasons, and the chosen reason's text is what the
        // server stores.
        menu(activity, "举报");
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告骚扰"));
        TestServer.await(() -> server.list("reports").length() == 1);
        JSONObject report = server.list("reports").getJSONObject(0);
        // The report names the photo's owner 2001, not the reporter 2002, and carries type 2 and
        // the photo id p1.
        assertEquals("2001", report.getString("uid"));
        assertEquals(2, report.getInt("type"));
        assertEquals("p1", report.getString("id"));
        assertEquals("广告骚扰", report.getString("reason"));
    }

    @Test
    public void deletingOnesOwnPhotoGoesOnWithTheNext() throws Exception {
        KaraokeLogin.as(server, "2001");
        final PhotoBrowseActivity activity = open("p2");
        // 2001 owns the photos, so the delete item is offered and succeeds.
        menu(activity, "删除照片");
        Pictures.waitFor(() -> activity.photoList.size() == 2 && activity.photoGallery.getVisibility() == View.VISIBLE);
        assertNull(server.find("photos", "photo_id", "p2"));
        // The album's photo count on the server drops to 1 along with the removed row.
        assertEquals(1, server.find("albums", "album_id", "1").getInt("photo_count"));
        // p3 moves from third to second place and becomes current, so the indicator reads 2/2.
        assertEquals("p3", activity.currentPhoto.getId());
        assertEquals("2/2", activity.pageIndicatorTextView.getText().toString());
        boolean told = false;
        // The refresh broadcast only has to appear among those sent; told ends true if any of them
        // matches.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "albumphotolist_flash".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void anotherUsersPhotoCannotBeDeleted() throws Exception {
        KaraokeLogin.as(server, "2002");
        final PhotoBrowseActivity activity = open("p2");
        // Calling submitPhotoAction directly sends the delete without going through the menu, so
        // the refusal tested is the server's ("没有权限", no permission), and the viewer keeps all
        // three photos.
        PhotoBrowseActivity.submitPhotoAction(activity, com.eldanex.guachat.net.request.PhotoViewRequest.ACTION_DELETE, "p2");
        TestServer.await(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, activity.photoList.size());
        assertTrue(server.find("photos", "photo_id", "p2") != null);
    }

    @Test
    public void commentsScreenShowsThePhotoAndSendsCommentsAndReplies() throws Exception {
        KaraokeLogin.as(server, "2002");
        // A comment by user 2003 on p1 is seeded before the screen opens, so the first load shows
        // one item and a reply has a comment to answer.
        server.list("comments").put(new JSONObject().put("comment_id", "900").put("work_id", "p1").put("uid", "2003")
                .put("text", "漂亮").put("time", 1700000000000L).put("type", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCommentActivity.class).putExtra("uid", 2001)
                .putExtra("workId", "p1").putExtra("typeId", 2).putExtra("photo_url_name", 2);
        final PhotoCommentActivity activity = Robolectric.buildActivity(PhotoCommentActivity.class, intent).setup().get();
        // The screen loads both the photo address and the comment list from the server, and the
        // wait covers both.
        TestServer.await(() -> activity.photoUrl != null && activity.commentAdapter.items.size() == 1);
        assertEquals("http://img.voicechat.example/photo/p1.jpg", activity.photoUrl);
        assertEquals("0次浏览", activity.viewCountView.getText().toString());
        assertEquals("1", activity.commentCountView.getText().toString());

        activity.inputEdit.setText("不错");
        activity.sendImageButton.performClick();
        TestServer.await(() -> activity.commentAdapter.items.size() == 2);
        // The list runs newest first: the comment just sent is at index 0, and the seeded one
        // moves to index 1.
        assertEquals("不错", activity.commentAdapter.items.get(0).getCommentDetail());
        assertEquals("2", activity.commentCountView.getText().toString());

        // Tapping the seeded comment puts a reply prefix in the input. prefix records whatever
        // that is, so the sent text can be compared as prefix plus the typed words.
        activity.commentAdapter.getView(1, null, activity.commentListView).performClick();
        String prefix = activity.inputEdit.getText().toString();
        activity.inputEdit.append("谢谢");
        activity.sendImageButton.performClick();
        TestServer.await(() -> activity.commentAdapter.items.size() == 3);
        JSONArray comments = server.list("comments");
        JSONObject reply = comments.getJSONObject(comments.length() - 1);
        assertEquals(prefix + "谢谢", reply.getString("text"));
        // A reply carries the replied-to comment's id and author as reply_to and reply_uid.
        assertEquals("900", reply.getString("reply_to"));
        assertEquals("2003", reply.getString("reply_uid"));

        // Back ends the screen with result code 193 and the comment count: 3 here, for the seeded
        // comment, the new comment and the reply.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(193, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("commentCount", 0));
    }
}
