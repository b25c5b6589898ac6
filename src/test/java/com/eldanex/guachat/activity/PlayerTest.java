/*
 * Drives the player screens (MusicActivity, VideoActivity, MusicPreViewActivity and
 * LocalWorkPlayActivity) under Robolectric against a test server that is started before each test
 * and stopped after it, with the login cleared after each test as well. setUp also installs a
 * media info provider that records every data source a player asks about into sources, so a test
 * can tell which file was opened. Screens get their intent either from work(), which is shaped
 * like a published work opened from another user's list, or from a LocalWork stored by saved().
 * Tests then wait on server records or view text with TestServer.await, and press buttons through
 * tap() or click().
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.activity.message.CommentDetailActivity;
import com.eldanex.guachat.activity.personal.KaraokeLogin;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.LocalWorkInfo;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Replaced in setUp before each test and stopped in tearDown; tests read the requests it
     * received and its stored tables through received, find and list.
     */
    private StandInServer server;
    /**
     * Filled by the provider installed in setUp, one entry per source a player asks about; JUnit
     * builds a new instance for each test method, so it starts empty in every test.
     */
    private final List<DataSource> sources = new ArrayList<DataSource>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // the device's decoder: every medium is ten seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            // The zero is the preparation delay, so prepare completes without waiting and playback
            // time starts at once.
            return new ShadowMediaPlayer.MediaInfo(10000, 0);
        });
    }

    @After
    public void tearDown() {
        // Logging out here keeps one test's login from reaching the next test.
        KaraokeLogin.out();
        server.stop();
    }

    /** A work of the seed as another user's works list opens it. */
    private Intent work(Class<?> screen, String workId, int type) throws Exception {
        // The owner uid and name come from the seed row for workId, so the intent agrees with the
        // server; workType and fromType are fixed at 2 and 1, while type is the caller's (2
        // everywhere except ownSongWithACopyOnTheDevicePlaysTheCopy, which passes 1).
        JSONObject seed = server.find("works", "work_id", workId);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("UID", seed.getInt("uid"))
                .putExtra("workId", workId).putExtra("workname", seed.getString("name"))
                .putExtra("workURL", server.url() + "/work/file.do?work_id=" + workId)
                .putExtra("workType", 2).putExtra("fromType", 1).putExtra("type", type);
    }

    /**
     * Stores an empty temp file as both the audio and video path for uid 2001 and marks it
     * uploaded under serverId, so a test can open it as a device work tied to that id;
     * aSavedMvPlaysAndIsDeletedOnRequest later checks that this file is gone.
     */
    private static LocalWork saved(String name, String serverId) throws Exception {
        LocalWork work = new LocalWork();
        work.name = name;
        work.filePath = File.createTempFile("WORK_", ".mp4").getPath();
        work.videoPath = work.filePath;
        LocalWorkManager.saveWork(work, 2001);
        LocalWorkManager.setUploaded(work, serverId);
        return work;
    }

    /**
     * Robolectric's fake holder does not create a surface by itself, so this hands it to every
     * registered callback; the video tests call it right after setup and before waiting for
     * playback.
     */
    private static void surfaceCreated(Activity activity) {
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** A tap on a row's button, which takes one tap a second. */
    private static void tap(View button) throws InterruptedException {
        // Waiting 1000 ms first puts a full second between this tap and any earlier one, whatever
        // the test did before.
        TestServer.run(1000);
        button.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it clicks that
     * view and returns performClick's result, or returns false when nothing matches, so callers
     * assert on it to catch a missing dialog entry.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        // The loop condition holds the instanceof test, so a view that is not a ViewGroup is never
        // cast and simply yields false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPublishedSongPlaysIsCountedAndItsRowFollowsOpensCommentsAndReports() throws Exception {
        KaraokeLogin.as(server, "2002");
        final MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, work(MusicActivity.class, "w101", 2))
                .setup().get();
        // The await needs both the play count and the follow label filled from the server; the
        // follow label starts in its followed state.
        TestServer.await(() -> "129次播放".contentEquals(activity.userDetailView.playTimesView.getText())
                && "已关注".contentEquals(activity.workOperateView.text1.getText()));
        assertEquals("w101", server.received("/work/detail.do").get(0).get("work_id"));
        assertEquals("七里香", activity.titleView.titleText.getText().toString());
        // 1.5 s of playback on the ten-second media must move the seek bar past zero.
        TestServer.run(1500);
        assertTrue(activity.normalControlBar.getSeekBar().getProgress() > 0);

        // The first tap unfollows, and the server's follows list for 2002 is empty once the label
        // changes; the second tap follows again.
        tap(activity.workOperateView.button1);
        TestServer.await(() -> "关注".contentEquals(activity.workOperateView.text1.getText()));
        assertEquals(0, server.find("karaoke_users", "uid", "2002").getJSONArray("follows").length());
        tap(activity.workOperateView.button1);
        TestServer.await(() -> "已关注".contentEquals(activity.workOperateView.text1.getText()));

        // For a song, button2 opens the comments with typeId 3; the MV test expects 4 from the
        // same button.
        tap(activity.workOperateView.button2);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("w101", comments.getStringExtra("workId"));
        assertEquals(3, comments.getIntExtra("typeId", 0));

        // button4 opens a reason dialog; picking a reason must leave exactly one report on the
        // server, keyed by work id, reason and reporter.
        tap(activity.workOperateView.button4);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告骚扰"));
        TestServer.await(() -> server.list("reports").length() == 1);
        JSONObject report = server.list("reports").getJSONObject(0);
        assertEquals("w101/广告骚扰/2002", report.getString("id") + "/" + report.getString("reason") + "/"
                + report.getString("reporter"));
    }

    @Test
    public void ownSongWithACopyOnTheDevicePlaysTheCopy() throws Exception {
        KaraokeLogin.as(server, "2001");
        // User 2001 owns a device copy saved under w103 and opens it with type 1; within 300 ms
        // exactly one source must be asked for, and it must not be the server's file URL.
        saved("十年", "w103");
        Robolectric.buildActivity(MusicActivity.class, work(MusicActivity.class, "w103", 1)).setup();
        TestServer.run(300);
        assertEquals(1, sources.size());
        assertFalse(sources.get(0).equals(DataSource.toDataSource(server.url() + "/work/file.do?work_id=w103")));
    }

    @Test
    public void closingASongGivesTheAudioFocusBack() throws Exception {
        ActivityController<MusicActivity> player = Robolectric.buildActivity(MusicActivity.class,
                work(MusicActivity.class, "w101", 2)).setup();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The listener the screen passed when it requested focus at start; assertSame compares
        // identity, so abandoning through a different listener object fails.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;
        player.pause().stop().destroy();
        assertSame(listener, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void aPublishedMvPlaysIsCountedAndGoesFullScreenAndBack() throws Exception {
        KaraokeLogin.as(server, "2002");
        final VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, work(VideoActivity.class, "w102", 2))
                .setup().get();
        surfaceCreated(activity);
        // Waits for three things at once: the play count stored for w102, two follow-state queries
        // and the title's more button being enabled.
        TestServer.await(() -> server.find("works", "work_id", "w102").getInt("play_times") == 65
                && server.received("/user/followstate.do").size() == 2 && activity.titleView.rightButton.isEnabled());
        assertEquals("w102", server.received("/work/detail.do").get(0).get("work_id"));
        // opening the screen asks whether the user follows the singer, and follows no one
        assertTrue(server.received("/user/follow.do").isEmpty());
        // isPlaying depends on the surface created above; after 1.5 s the seek bar must also have
        // moved.
        TestServer.run(1500);
        assertTrue(activity.videoView.isPlaying());
        assertTrue(activity.normalControlBar.getSeekBar().getProgress() > 0);

        // Full screen hides the title and operation bar, and the top bar's back button shows both
        // again.
        activity.normalControlBar.getScreenStateButton().performClick();
        assertEquals(View.GONE, activity.titleView.getVisibility());
        assertEquals(View.GONE, activity.workOperate.getVisibility());
        activity.fullscreenTopBar.getBackButton().performClick();
        assertEquals(View.VISIBLE, activity.titleView.getVisibility());
        assertEquals(View.VISIBLE, activity.workOperate.getVisibility());

        tap(activity.workOperate.button2);
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("typeId", 0));

        // the title's more button reports the work and puts its singer on the black list
        tap(activity.titleView.rightButton);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "广告骚扰"));
        TestServer.await(() -> server.list("reports").length() == 1);
        assertEquals("w102", server.list("reports").getJSONObject(0).getString("id"));
        // Black listing passes through a confirm dialog, and only its positive button must send
        // one /user/unblack.do request carrying action 1.
        tap(activity.titleView.rightButton);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> server.received("/user/unblack.do").size() == 1);
        assertEquals("1", server.received("/user/unblack.do").get(0).get("action"));
    }

    @Test
    public void aFreshRecordingIsPreviewedWithItsAccompanimentAndSavedFromThere() throws Exception {
        // A fresh recording reaches the preview with type 1 and empty temp files for the voice and
        // the accompaniment; no login or server data is involved.
        LocalWorkInfo info = new LocalWorkInfo();
        info.launchParam = new LaunchRecordParam();
        info.launchParam.songName = "稻香";
        info.recordFile = File.createTempFile("record", ".pcm").getPath();
        info.accompanyFile = File.createTempFile("song", ".mp3").getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPreViewActivity.class).putExtra("type", 1)
                .putExtra("param", info);
        MusicPreViewActivity activity = Robolectric.buildActivity(MusicPreViewActivity.class, intent).setup().get();
        // After 1.2 s the timer must read something other than 00:00, which shows that playback
        // advanced.
        TestServer.run(1200);
        assertEquals("稻香", activity.titleView.titleText.getText().toString());
        assertEquals("正在播放", ((TextView) activity.findViewById(R.id.timer_title)).getText().toString());
        assertFalse("00:00".equals(((TextView) activity.findViewById(R.id.timer_current_position)).getText().toString()));

        // The first button finishes the screen with RESULT_OK, and the result's opration extra
        // must be 1.
        tap(activity.workOperateView.button1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("opration", 0));
    }

    @Test
    public void aSavedMvPlaysAndIsDeletedOnRequest() throws Exception {
        KaraokeLogin.as(server, "2001");
        // The saved work is an MV opened with type 2; the screen asks the server for w102's
        // details once before playing.
        LocalWork work = saved("晴天", "w102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalWorkPlayActivity.class).putExtra("type", 2)
                .putExtra("param", work);
        final LocalWorkPlayActivity activity = Robolectric.buildActivity(LocalWorkPlayActivity.class, intent).setup().get();
        surfaceCreated(activity);
        TestServer.await(() -> server.received("/work/detail.do").size() == 1);
        TestServer.run(300);
        assertTrue(activity.videoView.isPlaying());
        assertEquals("删除", activity.workOperate.text3.getText().toString());

        // The third button, labelled for deletion, needs a confirm; once the screen finishes,
        // 2001's works list is empty and the temp file is removed from disk.
        tap(activity.workOperate.button3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> activity.isFinishing());
        assertTrue(LocalWorkManager.getWorks(2001).isEmpty());
        assertFalse(new File(work.filePath).exists());
    }

    @Test
    public void aSavedSongTheSiteNoLongerHasShowsItUnavailable() throws Exception {
        KaraokeLogin.as(server, "2001");
        // w999 is an id the test expects the server not to know; the labels then switch to
        // re-upload and close, the third operation is hidden, and close finishes the screen.
        LocalWork work = saved("七里香", "w999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPreViewActivity.class).putExtra("type", 2)
                .putExtra("param", work);
        final MusicPreViewActivity activity = Robolectric.buildActivity(MusicPreViewActivity.class, intent).setup().get();
        TestServer.await(() -> "重新上传".contentEquals(activity.workOperateView.text1.getText()));
        assertEquals("关闭", activity.workOperateView.text2.getText().toString());
        assertEquals(View.GONE, activity.workOperateView.operate3Layout.getVisibility());
        tap(activity.workOperateView.button2);
        assertTrue(activity.isFinishing());
    }
}
