/*
 * Drives RoomActivity under Robolectric against the in-process StandInServer and checks what
 * VoicePlayerManager and its RtpMobilePlayer do with a room's mics. Each test opens a room with
 * ScreenUtils.enterRoom and builds the activity from the intent that call started. It then polls
 * with TestServer.await until the session is in that room and mic 0's entry in speakerStates
 * reaches 4. Views are checked through the texts shown under a mic's view, and the player's life
 * through a live RtpAudioPlayer thread. setUp starts the server, sets a connected Wi-Fi network
 * and clears the login; tearDown undoes the test's room screen and stops the server.
 */
package com.eldanex.guachat.ui.room;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.StandInRoom;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.VoicePlayerManager;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.VideoItemView;
import com.eldanex.player.RtpAudioPlayer;
import com.eldanex.player.RtpMobilePlayer;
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
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mics' audio and video in a live room. The seed rooms 2019-2021 have a media server, so
 * entering one plays the anchor's mic through the room's player (the native stand-in
 * libmediaplayer); each test uses a room of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPlayerTest {

    /**
     * The overlay text a mic's view shows before it plays; the first two tests look for it while a
     * mic is not yet at state 4.
     */
    private static final String LOADING = "正在加载视频…";

    private StandInServer server;
    private ActivityController<RoomActivity> controller;
    private RoomActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network to a connected Wi-Fi one, so every test starts from the same
        // connection state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // UserSession is reached through static calls, so its login is cleared here to keep one
        // test's login from reaching the next.
        UserSession.clearLogin();
    }

    @After
    public void tearDown() {
        // The loading dialog is also held through static ScreenUtils calls, so it is closed before
        // the activity is taken down.
        ScreenUtils.dismissLoading();
        // Null when a test failed before open() built an activity.
        if (controller != null) {
            // Runs the activity down through the lifecycle in order, so the next test does not
            // start with a live room screen.
            controller.pause().stop().destroy();
        }
        // Stopped last, after the activity that used it is gone.
        server.stop();
    }

    private void open(int roomId) {
        Application app = RuntimeEnvironment.getApplication();
        ScreenUtils.enterRoom(app, String.valueOf(roomId), "房间", "", "", "test");
        // enterRoom only starts an intent, which Robolectric does not launch; the intent is taken
        // from the application's started activities and setup() drives the activity through
        // creation up to resumed and visible.
        controller = Robolectric.buildActivity(RoomActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    /** Enters the room and waits until its first mic plays. */
    private void enterAndPlay(int roomId) throws Exception {
        open(roomId);
        // The room id is checked too, so the wait ends only once the session is in this room and
        // not merely on a mic state left from another.
        TestServer.await(() -> MessageCounter.currentRoomId == roomId && VoicePlayerManager.getInstance().speakerStates[0] == 4);
    }

    /** The texts that the mic's view shows (the name on it and its status overlay). */
    private static ArrayList<String> micTexts(int mic) {
        // Each entry of speakerListeners is the view of that mic, so it is walked as a View.
        return texts((View) VoicePlayerManager.getInstance().speakerListeners[mic], new ArrayList<String>());
    }

    /**
     * Depth-first in child order, adding the text of every TextView that isShown(), so a hidden
     * overlay adds nothing; for mic 1 this gives the seat text, an empty line, then the no-video
     * text, in that order.
     */
    private static ArrayList<String> texts(View view, ArrayList<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * RtpAudioPlayer is a Thread, so the player's audio thread is found among all live threads.
     */
    private static boolean audioThreadRuns() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof RtpAudioPlayer && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void enteringARoomWithAUserOnAMicPlaysThatMic() throws Exception {
        // With no gifts held the room asks for them and for its servers, which answer only once the
        // room screen shows, so its mics are seen before they play.
        MessageCounter.getInstance().setGiftMap(null);
        // Holds back the servers answer until the mic's loading text has been seen.
        final CountDownLatch answer = new CountDownLatch(1);
        server.on("/room/servers.do", request -> {
            try {
                // The result of await is ignored, so after 10 seconds the handler answers anyway
                // and a stuck test fails on its assertions instead of hanging.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Answers with the seed list named room_servers and group 0.
            return StandInServer.ok().put("list", server.list("room_servers")).put("group", 0);
        });
        open(2019);
        // The answer is still held here, so the mic is shown in its loading state before it can
        // play.
        assertTrue(micTexts(0).contains(LOADING));
        answer.countDown();
        VoicePlayerManager manager = VoicePlayerManager.getInstance();
        TestServer.await(() -> manager.speakerStates[0] == 4);

        // Mic 0 shows its user's name and an empty status line once it plays.
        assertEquals(Arrays.asList("一一", ""), micTexts(0));
        // Mic 1 has no user, so it shows its free-seat text, an empty line and its no-video text.
        assertEquals(Arrays.asList("2号麦 虚位以待", "", "暂无视频"), micTexts(1));
        // Host, port and session id are the seed values for room 2019, taken in on entering.
        assertEquals("media.voicechat.example", manager.currentRoom.host);
        assertEquals(7019, manager.currentRoom.port);
        assertEquals(901901, MessageCounter.getInstance().sessionId);
        RtpMobilePlayer player = manager.getPlayer();
        assertTrue(player.isCreate());
        assertTrue(player.getLoginState((byte) 0, (short) 0));
        // 30019 is the speaker id the seed gives room 2019's mic, as the player reports it.
        assertEquals(30019, player.getCurrentSpeaker((byte) 0, (short) 0));
        assertTrue(audioThreadRuns());
    }

    @Test
    public void aPhoneCallPausesTheMicsAndItsEndPlaysThemAgain() throws Exception {
        enterAndPlay(2020);
        RtpMobilePlayer player = VoicePlayerManager.getInstance().getPlayer();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Both the ringing and the off-hook state keep the player stopped.
        assertFalse(player.getPlayerState());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(player.getPlayerState());

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Back at idle the player runs again at once, but the mic view changes only after the main
        // looper runs its next task.
        assertTrue(player.getPlayerState());
        // Runs that one task, which puts the mic back into its loading state before it plays
        // again.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(micTexts(0).contains(LOADING));
        TestServer.await(() -> VoicePlayerManager.getInstance().speakerStates[0] == 4);
        assertEquals(Arrays.asList("小雪", ""), micTexts(0));
    }

    @Test
    public void leavingTheRoomReleasesThePlayer() throws Exception {
        enterAndPlay(2021);
        // The player is kept before leaving so it can be checked after the manager has dropped it.
        RtpMobilePlayer player = VoicePlayerManager.getInstance().getPlayer();
        activity.findViewById(R.id.guagua_enter_room_back).performClick();
        // Leaving ends the audio thread off the main thread, so the test waits for it before
        // checking the player.
        TestServer.await(() -> !audioThreadRuns());
        assertNull(VoicePlayerManager.getInstance().getPlayer());
        assertFalse(player.isCreate());
        assertFalse(player.getPlayerState());
    }

    @Test
    public void theMediaConfigBringsThreeVideosBackToTheNormalMode() throws Exception {
        // Room 2010 is outside the rooms with a media server, but it has the three mics that offer
        // three videos.
        open(2010);
        TestServer.await(() -> MessageCounter.currentRoomId == 2010);
        // The room's three mics offer the three videos.
        View threeVideos = activity.findViewById(R.id.switch_rooms);
        assertEquals(View.VISIBLE, threeVideos.getVisibility());
        threeVideos.performClick();
        // Lets the server and main thread finish the switch before the view is checked.
        TestServer.run(100);
        assertEquals(VideoMode.THREE_VIDEO, activity.videoMode);
        // In three-video mode videoView holds four children, the fourth being a VideoItemView.
        assertEquals(4, activity.videoView.getChildCount());
        assertTrue(activity.videoView.getChildAt(3) instanceof VideoItemView);

        // Entering again after a lost connection, the room sends its media config.
        StandInRoom.get(2010).dropConnection();
        // Dropping the connection makes the room show a dialog; the test waits until one is
        // showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button enters again, and the media config sent on entering puts the room
        // back to NORMAL.
        TestServer.await(() -> MessageCounter.currentRoomId == 2010 && activity.videoMode == VideoMode.NORMAL);
        TestServer.run(100);
        // Back in normal mode only one child stays in videoView.
        assertEquals(1, activity.videoView.getChildCount());
    }
}
