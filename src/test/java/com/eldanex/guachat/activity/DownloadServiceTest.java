/*
 * Exercises the accompaniment download queue against the test server. setUp creates
 * DownloadService and hands its binder to every connection the application has bound. The row and
 * status helpers read AccompanyManager's selected-song list by song name, with status -1 meaning
 * the song is absent. In these tests 20 marks a finished download, 1 the running one, 2 a waiting
 * one and 0 a stopped or failed one. Several tests hold the server's monitor while queueing,
 * because the server does not answer while the test holds it. This lets a test assert the states
 * right after addSong, before any download progress.
 */
package com.eldanex.guachat.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.data.AccompanyManager;
import com.eldanex.guachat.net.download.list.DownloadService;
import com.eldanex.guachat.widget.GTopTabBar;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private StandInServer server;
    /**
     * Shared by the helpers and tests, and replaced for every test in setUp.
     */
    private DownloadService service;

    /** Does the host's part: creates the DownloadService and hands it to the app, which bound it. */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate before the binder is handed out.
        service = Robolectric.setupService(DownloadService.class);
        // Each connection the application registered with bindService receives the binder from
        // onBind, as the system would when connecting.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SongInfo song(String id) throws Exception {
        // Builds the SongInfo from the server's accompaniment seed row with that id, so downloads
        // ask for songs the server knows.
        return new SongInfo(server.find("accompaniments", "id", id));
    }

    private static AccompanyInfo row(String songName) {
        // A linear search by song name where the first match wins. Null is passed through to
        // getSelectedSongs unchanged.
        for (AccompanyInfo info : AccompanyManager.getSelectedSongs(null)) {
            if (info.songName.equals(songName)) {
                return info;
            }
        }
        return null;
    }

    private static int status(String songName) {
        AccompanyInfo info = row(songName);
        // -1 stands for "not in the selected list", for example after the editor deletes a song.
        return info == null ? -1 : info.status;
    }

    @Test
    public void choosingAnAccompanimentDownloadsItWithProgressBadgeAndSelectedSong() throws Exception {
        final SingASongActivity activity = Robolectric.setupActivity(SingASongActivity.class);
        final MyListView list = (MyListView) activity.findViewById(android.R.id.list);
        // The adapter is set only after the list has loaded from the server, so the first row
        // exists before it is clicked.
        TestServer.await(() -> list.baseAdapter != null);
        final List<String> shown = new ArrayList<String>();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Building the first row afresh from the adapter at each progress broadcast
                // captures the button text shown at that moment.
                View row = list.baseAdapter.getView(0, null, list);
                shown.add(((Button) row.findViewById(R.id.btn_download)).getText().toString());
            }
        }, new IntentFilter("com.eldanex.chat.action.DOWNLOWD_PROGRESS_UPDATE"));

        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        // Waiting for status 20 alone can miss late progress broadcasts, so 200 ms more of looper
        // run lets them arrive before the asserts.
        TestServer.await(() -> status("晴天") == 20);
        TestServer.run(200);

        AccompanyInfo info = row("晴天");
        assertEquals(100f, info.progress, 0f);
        JSONObject seed = server.find("accompaniments", "id", "101");
        File audio = new File(AccompanyManager.getFilePath(info));
        // The file on disk must hold exactly the byte count the server's seed row declares.
        assertEquals(seed.getLong("total_bytes"), audio.length());
        assertEquals("5001.mp3", audio.getName());
        String lyric = new String(Files.readAllBytes(new File(AccompanyManager.getLyricPath(info)).toPath()), StandardCharsets.UTF_8);
        assertTrue(lyric.startsWith("[ti:晴天]"));
        // More than ten progress updates were seen, the first a bare percentage and the last
        // "100%".
        assertTrue(shown.size() > 10);
        assertTrue(shown.get(0).matches("\\d+%"));
        assertEquals("100%", shown.get(shown.size() - 1));
        // Once done, the row's button shows the downloaded text and is disabled, so the song
        // cannot be queued twice.
        Button button = (Button) list.baseAdapter.getView(0, null, list).findViewById(R.id.btn_download);
        assertEquals("已下载", button.getText().toString());
        assertFalse(button.isEnabled());

        // The new-download badge is visible and counts the one finished song.
        Button badge = (Button) activity.findViewById(R.id.notice_new_download);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        ((GTopTabBar) activity.findViewById(R.id.top_tab_bar_of_sing)).getChildAt(2).performClick();
        // Gives the third tab's fragment time to build its list after the tab click.
        TestServer.run(100);
        ListView selected = (ListView) activity.fragments[2].getView().findViewById(android.R.id.list);
        assertEquals(1, selected.getCount());
        assertEquals("晴天", ((TextView) selected.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertEquals("已下载", ((TextView) selected.getChildAt(0).findViewById(R.id.item_state)).getText().toString());
        // Showing the selected-songs tab resets the new-download count to zero.
        assertEquals(0, GuaGuaApplication.getInstance().getNewDownloadCount());
    }

    @Test
    public void oneDownloadAtATimeTheNextWaits() throws Exception {
        // Holding the server's monitor keeps both requests unanswered, so the states checked below
        // are the ones set by addSong itself.
        synchronized (server) {
            service.addSong(song("124"));
            service.addSong(song("125"));
            // The first song added runs (1) and the second waits (2), so only one downloads at a
            // time.
            assertEquals(1, status("海阔天空"));
            assertEquals(2, status("光辉岁月"));
        }
        TestServer.await(() -> status("海阔天空") == 20 && status("光辉岁月") == 20);
        // Exactly two download requests reach the server, one per song with no retries.
        assertEquals(2, server.received("/song/download.do").size());
        // Each finished download adds one, giving a count of 2.
        assertEquals(2, GuaGuaApplication.getInstance().getNewDownloadCount());
    }

    @Test
    public void aFailedDownloadStopsAndTheWaitingOneStarts() throws Exception {
        synchronized (server) {
            // The song id becomes 9999 only while this SongInfo is built and is then restored, so
            // only the first queued download asks for a song the server cannot serve.
            server.find("accompaniments", "id", "105").put("song_id", "9999");
            SongInfo missing = song("105");
            server.find("accompaniments", "id", "105").put("song_id", "5005");
            service.addSong(missing);
            service.addSong(song("106"));
        }
        TestServer.await(() -> status("光年之外") == 20);
        // The failed song ends at 0, and the one that waited still completes.
        assertEquals(0, status("泡沫"));
    }

    @Test
    public void losingTheNetworkStopsEveryDownload() throws Exception {
        synchronized (server) {
            service.addSong(song("124"));
            service.addSong(song("125"));
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, the CONNECTIVITY_ACTION broadcast is delivered when idle()
            // runs the main looper.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // Both the running song and the waiting one drop to 0 while the server still holds
            // every request.
            assertEquals(0, status("海阔天空"));
            assertEquals(0, status("光辉岁月"));
        }
        // After the monitor is released, 500 ms pass without any download request and the song
        // stays stopped.
        TestServer.run(500);
        assertEquals(0, status("海阔天空"));
        assertTrue(server.received("/song/download.do").isEmpty());
    }

    @Test
    public void editingTheSelectedSongsDeletesTheChosenOnes() throws Exception {
        service.addSong(song("101"));
        service.addSong(song("102"));
        TestServer.await(() -> status("晴天") == 20 && status("稻香") == 20);
        // The row is kept so the deleted song's file paths can still be checked after it leaves
        // the list.
        AccompanyInfo sunny = row("晴天");

        final EditSelectedMusicActivity activity = Robolectric.setupActivity(EditSelectedMusicActivity.class);
        assertEquals("已点歌曲", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        activity.findViewById(R.id.btn_delete).performClick();
        // Delete with nothing chosen only shows a toast, and the list is untouched.
        assertEquals("请先选择要删除的歌曲", ShadowToast.getTextOfLatestToast());

        // The title buttons take one tap a second, so the second tap goes to the handler.
        View selectAll = activity.findViewById(R.id.title_button_right);
        selectAll.performClick();
        // Select-all picks both downloaded songs, and the direct onClick that follows toggles the
        // selection back to none.
        assertEquals(2, activity.selectedItems.size());
        activity.onClick(selectAll);
        assertEquals(0, activity.selectedItems.size());

        ListView list = activity.listView;
        TestServer.run(100);
        // The edit mode shows a checkbox on each row. The results below show the second row is the
        // first downloaded song.
        View box = list.getChildAt(1).findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除选中的歌曲吗？", shadowOf(dialog).getMessage().toString());
        // Confirming deletes the chosen song and closes the editor.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.run(100);

        assertTrue(activity.isFinishing());
        // The deleted song leaves the list and loses both its audio and lyric files, while the
        // other song keeps its file.
        assertEquals(-1, status("晴天"));
        assertEquals(20, status("稻香"));
        assertFalse(new File(AccompanyManager.getFilePath(sunny)).exists());
        assertFalse(new File(AccompanyManager.getLyricPath(sunny)).exists());
        assertTrue(new File(AccompanyManager.getFilePath(row("稻香"))).exists());
    }
}
