/*
 * Drives RoomActivity under Robolectric against a StandInServer started for each test, checking
 * what the room screen shows as the server and StandInRoom answer. setUp starts the server,
 * reports an active Wi-Fi network and clears any login. Tests that need an account call login
 * first, then open or enter a room. tearDown dismisses the loading screen, destroys any activity
 * the test left and stops the server. The helpers share the controller and activity fields: open
 * builds the activity from the intent that ScreenUtils.enterRoom starts, enter also waits until
 * the room is entered, and the rest read dialogs, chat-page scripts and user-list rows from that
 * activity.
 */
package com.eldanex.guachat.ui.room;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.StandInRoom;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.client.room.packet.EnterRoomResult;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.dialog.RoomEventHandler;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room: entering through RoomController and the stand-in room, chat and private lines,
 * the user list's manage actions, kick notice, password, lost connection, leaving, speech input.
 * Each test uses a room of its own, as the stand-in rooms live for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    private StandInServer server;
    /**
     * Null until open runs; tearDown destroys the activity only when this is set, so a test that
     * destroys the activity itself sets it back to null.
     */
    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    /**
     * A connected Wi-Fi network is set before each test, so opening a room goes on without the
     * mobile-network question that mobileNetworkAsksBeforeEntering sets up on purpose; clearing
     * the login lets tests that skip login enter without an account.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        UserSession.clearLogin();
    }

    @After
    public void tearDown() {
        ScreenUtils.dismissLoading();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Logs in user 10001 through LoginService and waits until the login dispatcher calls back; the
     * listener stores the account in UserSession itself and is removed afterwards, so later logins
     * in the same run don't reach it.
     */
    private void login() throws Exception {
        // A one-element array lets the anonymous listener set the flag that the await lambda
        // reads, as both may only capture effectively final locals.
        final boolean[] done = { false };
        ApiResultStub listener = new ApiResultStub() {
            @Override
            public void onLoginFinish(UserAccount account) {
                UserSession.setLogin(account);
                done[0] = true;
            }
        };
        LoginStateManager.getInstance().getDispatcher().addListener(listener);
        new LoginService("test").login("10001", "123456");
        TestServer.await(() -> done[0]);
        LoginStateManager.getInstance().getDispatcher().removeListener(listener);
    }

    /** Opens the seed room as its tile in the room lists does. */
    private void open(int roomId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenUtils.enterRoom(app, String.valueOf(roomId), "房间", "", "", "test");
        // enterRoom only starts the activity through the application; the intent it produced is
        // taken from Robolectric's queue of started activities and built into a RoomActivity,
        // which setup takes through create, start and resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        activity = controller.get();
    }

    private void enter(int roomId) throws Exception {
        open(roomId);
        // Entry counts as done when MessageCounter's current room is this one and the user list
        // holds more than one entry, the room's other user plus the one who entered.
        TestServer.await(() -> MessageCounter.currentRoomId == roomId && activity.roomInfoPage.adapter.getCount() > 1);
    }

    private static AlertDialog dialog() {
        // The latest dialog Robolectric has seen, or null if none was shown; it may still be a
        // dialog from an earlier step of the same test.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // AlertDialog shows its message in the platform's message view id, so the text is read
        // from there.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The chat page has loaded, as its WebView tells its client. */
    private static void loaded(ChatView page) {
        // The WebView under Robolectric loads nothing, so the client's onPageFinished is called by
        // hand; until then the activity holds its scripts back, as scriptsWaitForTheChatPageToLoad
        // checks.
        shadowOf(page).getWebViewClient().onPageFinished(page, ChatView.PAGE);
    }

    /** Taps a button of the latest dialog; the dialog hands the tap on through the main looper. */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs the work the click posted, so the test sees its effects as
        // soon as press returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of a user's row; the row's buttons take one tap a second. */
    private static void tap(View row, int id) throws InterruptedException {
        // Sleeping just over a second gets past the row's one-tap-a-second guard, even when the
        // previous tap came from this same test.
        Thread.sleep(1100);
        row.findViewById(id).performClick();
    }

    private String lastScript(ChatView page) {
        // The chat page takes each message as a javascript: URL, so the last loaded URL is the
        // last script the activity sent.
        return shadowOf(page).getLastLoadedUrl();
    }

    /** The row of the user in the room page's list, as the list shows it. */
    private View row(long userId) {
        // Rows are found by user id rather than by position, and getView with a null convertView
        // builds a fresh row whose buttons act on that user.
        for (int i = 0; i < activity.roomInfoPage.adapter.getCount(); i++) {
            if (activity.roomInfoPage.adapter.getList().get(i).id == userId) {
                return activity.roomInfoPage.adapter.getView(i, null, activity.roomInfoPage.userList);
            }
        }
        throw new AssertionError("no row of " + userId);
    }

    private void type(String text) {
        // Fills the input and taps send as a user would; a sent line clears the input and a
        // refused one keeps it, as the public-line test checks.
        activity.messageView.getInputView().setText(text);
        activity.messageView.findViewById(R.id.Button_Send).performClick();
    }

    @Test
    public void entersTheRoomWithItsNameAnchorAndUsers() throws Exception {
        enter(2001);
        TestServer.await(() -> "小美".equals(((TextView) activity.anchorView.findViewById(R.id.anchor_name)).getText().toString()));
        assertEquals("唱歌房间1", activity.titleView.getText().toString());
        // MessageCounter counts the room's other user and the one who entered: two.
        assertEquals(2, MessageCounter.getInstance().getUserCount());
        assertEquals(MessageCounter.getInstance().currentUser.id, activity.roomInfoPage.adapter.getList().get(1).id);
        // The audience count shows both in the room page's own tab and in the third tab of the
        // activity's tab bar.
        assertEquals("观众(2)", activity.roomInfoPage.tabView.getText().toString());
        assertEquals("观众(2)", ((TextView) activity.tabBar.tabViews[2].findViewById(R.id.tv_tab_name)).getText().toString());
        assertEquals("2", activity.onlineCountView.getText().toString());
    }

    @Test
    public void theUserListShowsTheHeadPictureThatTheServerGivesEachUser() throws Exception {
        login();
        enter(2001);
        // The list holds the other user first and the logged-in user 10001 second, each with the
        // picture address the server gave.
        assertEquals("http://images.voicechat.example/face/30001.png http://images.voicechat.example/face/10001.png",
                activity.roomInfoPage.adapter.getList().get(0).avatarUrl + " " + activity.roomInfoPage.adapter.getList().get(1).avatarUrl);
        for (long id : new long[] { 30001, 10001 }) {
            final ImageView avatar = (ImageView) row(id).findViewById(R.id.avatarImage);
            // A picture counts as loaded only when it is a BitmapDrawable not created from the
            // loading placeholder resource, so the placeholder alone doesn't end the wait.
            TestServer.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                    && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.image_loading);
        }
    }

    @Test
    public void publicLineShowsInThePublicPageAndAnEmptyOneIsNotSent() throws Exception {
        enter(2003);
        loaded(activity.firstPage);
        type("大家好，it's me");
        TestServer.await(() -> lastScript(activity.firstPage).contains("大家好"));
        String script = lastScript(activity.firstPage);
        // The apostrophe in the line reaches the script as \' so it can sit inside the
        // single-quoted JavaScript argument.
        assertTrue(script, script.startsWith("javascript:showMessage('您','0','大家','0','大家好，it\\'s me','0',"));
        assertEquals("", activity.messageView.getInputView().getText().toString());

        // A line of only spaces is refused: nothing new reaches the page, a toast asks for content
        // and the input keeps the spaces.
        type("   ");
        // Gives 200 ms for anything that was sent to come back before the page is checked.
        TestServer.run(200);
        assertEquals(script, lastScript(activity.firstPage));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals("   ", activity.messageView.getInputView().getText().toString());
    }

    @Test
    public void scriptsWaitForTheChatPageToLoad() throws Exception {
        enter(2001);
        TestServer.run(200);
        // The room's welcome and the user's own entry came before the page had loaded.
        assertEquals(ChatView.PAGE, lastScript(activity.firstPage));
        loaded(activity.firstPage);
        String name = MessageCounter.getInstance().currentUser.name;
        // Once the page reports loaded, the held scripts are loaded in order, so the last one is
        // the user's own entry line.
        assertEquals("javascript:roomMessage('" + name + "',1,{nobility:0,self:1})", lastScript(activity.firstPage));
        // After loading, a system message goes to the page at once, with no wait.
        RoomController.getInstance().handleSysMessage("欢迎", false);
        assertEquals("javascript:sysMessage('欢迎')", lastScript(activity.firstPage));
    }

    @Test
    public void privateMessageFromTheUserListShowsInThePrivatePage() throws Exception {
        login();
        enter(2005);
        loaded(activity.secondPage);
        // The manage button of the other user's row switches the pager to the private page, index
        // 1, and makes that user the message target.
        tap(row(30005), R.id.manageButton);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("对 木木 说", ((TextView) activity.messageView.findViewById(R.id.message_target)).getText().toString());
        type("你好呀");
        TestServer.await(() -> lastScript(activity.secondPage).contains("你好呀"));
        assertTrue(lastScript(activity.secondPage).startsWith("javascript:gbMessage('小明','10001','你好呀',"));
        // The private line must not appear in the public page.
        assertFalse(lastScript(activity.firstPage).contains("你好呀"));
    }

    @Test
    public void muteAndKickGoOutAndTheirResultsShow() throws Exception {
        login();
        // Giving user 10001 level 100 in this StandInRoom before entering lets the manage actions
        // through, unlike manageActionsNeedARoomLevel where no level is set.
        StandInRoom.get(2007).levels.put(10001L, 100);
        enter(2007);
        tap(row(30007), R.id.forbidTextButton);
        TestServer.await(() -> dialog() != null && dialog().isShowing() && message(dialog()).equals("禁止文本聊天成功"));
        assertTrue(MessageCounter.getInstance().getUser(30007).isMuted());

        tap(row(30007), R.id.kickOutButton);
        TestServer.await(() -> message(dialog()).equals("踢出房间成功"));
        // After the kick only the user who entered is left, in the list and in MessageCounter.
        assertEquals(1, activity.roomInfoPage.adapter.getCount());
        assertNull(MessageCounter.getInstance().getUser(30007));
    }

    @Test
    public void manageActionsNeedARoomLevel() throws Exception {
        login();
        enter(2008);
        // Without a room level, kicking another user is refused at once in a dialog, and muting
        // oneself is refused with a different message.
        tap(row(30008), R.id.kickOutButton);
        assertEquals("您无此房间管理权限", message(dialog()));
        tap(row(10001), R.id.forbidTextButton);
        assertEquals("无权限对此用户禁言", message(dialog()));
        TestServer.run(200);
        // After a short wait the other user is still in the room, so the refused kick took no
        // effect.
        assertTrue(MessageCounter.getInstance().getUser(30008) != null);
    }

    @Test
    public void kickNoticeShowsTheKickedDialogAndLeaves() throws Exception {
        login();
        enter(2009);
        StandInRoom room = StandInRoom.get(2009);
        // A user with level 200 joins the room; the 100 ms run gives the client time to receive
        // the join before the kick arrives.
        room.levels.put(20001L, 200);
        room.addUser(new RoomUser(20001, "管理员"));
        TestServer.run(100);
        // StandInRoom.manage has user 20001 act on user 10001 with the given reason, which the
        // kick dialog then quotes along with that user's name and id.
        room.manage(20001, 10001, 0, 30, "刷屏");
        TestServer.await(() -> message(dialog()).contains("请出了房间：刷屏"));
        assertEquals("您因如下原因被管理员管理员（20001）请出了房间：刷屏，成为贵族，防踢防禁言", message(dialog()));
        // The negative button leaves: the activity finishes and MessageCounter's room goes back to
        // 0.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(0, MessageCounter.currentRoomId);
    }

    @Test
    public void passwordRoomAsksForThePasswordAndEntersWithIt() throws Exception {
        // open rather than enter, as this room asks for its password first and its user list can't
        // fill until one is accepted.
        open(2022);
        TestServer.await(() -> dialog() != null && "请输入房间密码".equals(shadowOf(dialog()).getTitle().toString()));
        // With the field empty, the positive button only shows a toast and the same field is used
        // for the next try.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) shadowOf(dialog()).getView()).setText("1234");
        press(DialogInterface.BUTTON_POSITIVE);
        // A wrong password changes the latest dialog's title to the retry title.
        TestServer.await(() -> "密码错误，请重新输入".equals(shadowOf(dialog()).getTitle().toString()));

        ((EditText) shadowOf(dialog()).getView()).setText("8888");
        // The password the StandInServer holds for room 2022 enters the room and loads its name as
        // the title.
        press(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> MessageCounter.currentRoomId == 2022 && activity.roomInfoPage.adapter.getCount() > 1);
        assertEquals("交友房间4", activity.titleView.getText().toString());
    }

    @Test
    public void lostConnectionAsksToReconnectAndReenters() throws Exception {
        enter(2011);
        // dropConnection closes the room's link from the server side; the client asks whether to
        // reconnect and has already set MessageCounter's room to 0.
        StandInRoom.get(2011).dropConnection();
        TestServer.await(() -> dialog() != null && dialog().isShowing()
                && message(dialog()).equals("与房间的连接已断开，是否重新连接？"));
        assertEquals(0, MessageCounter.currentRoomId);
        // Reconnecting enters the same room again without finishing the activity.
        press(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> MessageCounter.currentRoomId == 2011);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingFromTheLostConnectionDialogClosesTheSession() throws Exception {
        enter(2012);
        StandInRoom.get(2012).dropConnection();
        TestServer.await(() -> dialog() != null && message(dialog()).equals("与房间的连接已断开，是否重新连接？"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // The test destroys the activity itself so the checks below see the state after destroy
        // has run; clearing controller keeps tearDown from destroying it twice.
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(0, MessageCounter.currentRoomId);
        assertNull(MessageCounter.getInstance().getRequest());
        assertEquals(0, MessageCounter.getInstance().getUsers().size());
    }

    @Test
    public void backButtonLeavesTheRoom() throws Exception {
        enter(2013);
        // The back view leaves at once, with no dialog to confirm, clearing MessageCounter's room
        // and users.
        activity.findViewById(R.id.guagua_enter_room_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, MessageCounter.currentRoomId);
        assertEquals(0, MessageCounter.getInstance().getUsers().size());
    }

    @Test
    public void speechInputShowsTheNoServiceAnswerAndTheRoomGoesOn() throws Exception {
        enter(2015);
        activity.messageView.findViewById(R.id.message_voice_btn).performClick();
        assertEquals(View.VISIBLE, activity.messageView.recordLayout.getVisibility());
        View talk = activity.messageView.findViewById(R.id.message_talk_btn);
        long now = SystemClock.uptimeMillis();
        // A down event whose down time and event time are the same starts recording, and busy is
        // set right away.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(activity.messageView.busy);
        TestServer.run(100);
        // The no-service answer shows both in the hint and as a toast.
        assertEquals("没有可用的语音服务", activity.messageView.hintText.getText().toString());
        assertEquals("没有可用的语音服务", ShadowToast.getTextOfLatestToast());
        // After the finger lifts, 2200 ms is enough for the talk button to go back to idle and its
        // normal hint.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        TestServer.run(2200);
        assertFalse(activity.messageView.busy);
        assertEquals("按住说话", activity.messageView.hintText.getText().toString());
        // The room stays entered and typing still works, so a failed speech start doesn't block
        // the chat.
        assertEquals(2015, MessageCounter.currentRoomId);
        loaded(activity.firstPage);
        type("还能打字");
        TestServer.await(() -> lastScript(activity.firstPage).contains("还能打字"));
    }

    @Test
    public void comingBackToTheRoomMidRecordingStartsTheTalkButtonOverAndTakesTapsAgain() throws Exception {
        enter(2015);
        activity.messageView.findViewById(R.id.message_voice_btn).performClick();
        long now = SystemClock.uptimeMillis();
        activity.messageView.findViewById(R.id.message_talk_btn)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Pausing and resuming while the button is held resets it: busy is cleared and the hint
        // restored, so the next press is taken.
        controller.pause().resume();
        assertFalse(activity.messageView.busy);
        assertEquals("按住说话", activity.messageView.hintText.getText().toString());
    }

    @Test
    public void enterFailuresShowWhatTheServerSaid() throws Exception {
        enter(2016);
        // A new RoomEventHandler over the shared RoomController is given failures directly,
        // without the server, after the room is entered.
        RoomEventHandler handler = new RoomEventHandler(RoomController.getInstance());
        EnterRoomResult result = new EnterRoomResult();
        result.reason = "您被列入黑名单";
        handler.onEnterRoomFailed(result);
        // Each reason chooses its dialog: some are quoted in the message with an added sentence,
        // and the full-room reason becomes a title and clears MessageCounter's room.
        assertEquals("您被列入黑名单，请重试。", message(dialog()));
        result.reason = "房间游客已满";
        handler.onEnterRoomFailed(result);
        assertEquals("游客已满", shadowOf(dialog()).getTitle().toString());
        assertEquals(0, MessageCounter.currentRoomId);
        result.reason = "您已被踢出房间";
        handler.onEnterRoomFailed(result);
        assertEquals("您已被踢出房间，暂时不能进入。", message(dialog()));
        // Confirming the last failure dialog finishes the activity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mobileNetworkAsksBeforeEntering() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switching the active network to mobile before opening makes the room ask before it
        // enters.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        open(2017);
        assertEquals("您正在使用移动网络，进入房间会消耗较多流量，是否继续？", message(dialog()));
        // Declining finishes the activity, which is destroyed by hand so the second open builds a
        // new one and overwrites controller.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        open(2017);
        assertEquals("您正在使用移动网络，进入房间会消耗较多流量，是否继续？", message(dialog()));
        press(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> MessageCounter.currentRoomId == 2017);
    }
}
