/*
 * Tests of the screen shown after a song is recorded, fed a LocalWorkInfo under the "params"
 * extra. The screen shows played and total length, and sends the work to the optimize screen
 * (request 3001), whose answer it applies. It saves the work through LocalWorkManager, restarts
 * recording, and asks to save on back. Uploads need a login and at least 60000 ms of recording,
 * and post the saved file Base64-encoded to /work/upload.do. Every test starts logged out; login()
 * sets the account only where a test needs one.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.Account;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.LocalWorkInfo;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicRecordEndTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Every test begins logged out, which the upload-refusal test depends on for its first
        // step.
        UserManager.getInstance().setAccount(null);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setAccount(null);
        server.stop();
    }

    private static void login(int uid) {
        Account account = new Account();
        account.uid = uid;
        // A token is set alongside the uid; the upload test checks that the uid 2001 reaches the
        // server.
        account.authToken = "token";
        UserManager.getInstance().setAccount(account);
    }

    /** A recording as the song's recording screen hands it on: a second of mixed samples. */
    private static LocalWorkInfo recording(int duration) throws Exception {
        LocalWorkInfo info = new LocalWorkInfo();
        info.launchParam = new LaunchRecordParam();
        info.launchParam.songName = "稻香";
        info.launchParam.beatId = "5002";
        File mix = File.createTempFile("mix", ".pcm");
        // 88200 bytes read as 16-bit samples are 44100 samples, the "second" of the comment above.
        byte[] samples = new byte[88200];
        for (int i = 0; i < samples.length; i++) {
            // The cast wraps, so the bytes vary; the upload test's byte-for-byte comparison then
            // means more than matching zeros.
            samples[i] = (byte) (i * 7);
        }
        Files.write(mix.toPath(), samples);
        info.mixFile = mix.getPath();
        // Each test picks the duration that decides its case: 30000 for display, 59999 just under
        // the upload limit, 60000 just at it.
        info.duration = duration;
        info.totalDuration = 240000;
        return info;
    }

    private static MusicRecordEndActivity start(LocalWorkInfo info) {
        return Robolectric.buildActivity(MusicRecordEndActivity.class, new Intent().putExtra("params", info)).setup().get();
    }

    @Test
    public void reRecordingStartsTheSameSongAgainAndOptimizingAsksForAlbumAndFilter() throws Exception {
        LocalWorkInfo info = recording(30000);
        MusicRecordEndActivity end = start(info);
        // 30000 ms prints as 00:30 and the totalDuration of 240000 ms as 04:00.
        assertEquals("00:30 / 04:00", ((TextView) end.findViewById(R.id.work_length)).getText().toString());

        end.findViewById(R.id.btn_optimize_work).performClick();
        ShadowActivity.IntentForResult optimize = shadowOf(end).getNextStartedActivityForResult();
        assertEquals(OptimizeWorkActivity.class.getName(), optimize.intent.getComponent().getClassName());
        // The same code 3001 is handed back through onActivityResult below, as the optimize screen
        // would.
        assertEquals(3001, optimize.requestCode);
        OptimizeParam param = (OptimizeParam) optimize.intent.getSerializableExtra("optimize_param");
        assertEquals(1, param.launchType);
        // With no album chosen, the optimize parameter carries an album under the placeholder
        // name.
        assertEquals("未选择相册", param.album.getName());

        // The optimize screen answers with an album, a filter and "save".
        param.album = new AlbumInfo();
        param.filter = "怀旧";
        // Operation 1 is the save, so the screen writes the work in the background and workItem
        // appears later.
        end.onActivityResult(3001, Activity.RESULT_OK, new Intent().putExtra("optimize_param", param).putExtra("opration", 1));
        assertEquals("怀旧", end.optimizeParam.filter);
        TestServer.await(() -> end.workItem != null);
        assertTrue(new File(end.workItem.filePath).exists());

        end.findViewById(R.id.btn_re_record).performClick();
        Intent again = shadowOf(end).getNextStartedActivity();
        assertEquals(MusicRecordActivity.class.getName(), again.getComponent().getClassName());
        // Re-recording reuses the same LaunchRecordParam, so the song name comes through
        // unchanged.
        assertEquals("稻香", ((LaunchRecordParam) again.getSerializableExtra("launch_record_param")).songName);
        assertTrue(end.isFinishing());
    }

    @Test
    public void leavingUnsavedAsksToSaveFirst() throws Exception {
        MusicRecordEndActivity end = start(recording(30000));
        end.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The positive button of the dialog raised by back saves the work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> end.workItem != null);
        // Saved while logged out, the work is listed under the key -1.
        assertEquals(end.workItem.filePath, LocalWorkManager.getWorks(-1).get(0).filePath);
    }

    @Test
    public void anUploadIsRefusedWhileLoggedOutOrUnderAMinute() throws Exception {
        MusicRecordEndActivity end = start(recording(59999));
        end.findViewById(R.id.btn_upload_work).performClick();
        // While logged out, upload sends the user to the login screen before any duration check.
        assertEquals("com.eldanex.guachat.activity.personal.LoginActivity",
                shadowOf(end).getNextStartedActivity().getComponent().getClassName());

        login(2001);
        end.findViewById(R.id.btn_upload_work).performClick();
        assertEquals("作品少于1分钟，不能上传", ShadowToast.getTextOfLatestToast());
        TestServer.run(300);
        // After the refusal nothing was saved and no upload request was made.
        assertNull(end.workItem);
        assertTrue(server.received("/work/upload.do").isEmpty());
    }

    @Test
    public void aWorkOfAMinuteIsSavedAndUploaded() throws Exception {
        login(2001);
        // Exactly 60000 ms passes the one-minute rule.
        MusicRecordEndActivity end = start(recording(60000));
        end.findViewById(R.id.btn_upload_work).performClick();
        TestServer.await(() -> "作品上传成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> sent = server.received("/work/upload.do").get(0);
        assertEquals("2001", sent.get("uid"));
        assertEquals("稻香", sent.get("name"));
        assertEquals("5002", sent.get("beat_id"));
        assertEquals("60000", sent.get("duration"));
        // The posted file must be the saved file's exact bytes, Base64-encoded.
        assertArrayEquals(Files.readAllBytes(new File(end.workItem.filePath).toPath()), Base64.getDecoder().decode(sent.get("file")));
        LocalWork stored = LocalWorkManager.getWorks(2001).get(0);
        // After a successful upload the local row holds status 2 and the server's work id.
        assertEquals(2, stored.status);
        // The server stored beat id "5002" as the song id.
        assertEquals(5002, server.find("works", "work_id", stored.serverId).getInt("song_id"));
        assertEquals(stored.serverId, end.workItem.serverId);
    }
}
