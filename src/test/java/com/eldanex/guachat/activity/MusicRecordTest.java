/*
 * Tests of the song recording screen. Recording.record() prepares the server and the launch intent
 * for a song id, and Recording.useMicrophone() gives AudioRecord a sample source, cleared after
 * each test. Tapping record starts it; tapping again stops it and finishes the screen, which
 * starts MusicRecordEndActivity with a LocalWorkInfo naming the record, mix and accompaniment
 * files. Saving there encodes the mix as MP3. Other tests cover a missing accompaniment, a phone
 * call that pauses and resumes recording, and the accompaniment's end stopping the recording.
 */
package com.eldanex.guachat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicRecordTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        UserManager.getInstance().setAccount(null);
        // Without this source the recorder would have no samples to write.
        Recording.useMicrophone();
    }

    @After
    public void tearDown() {
        // The audio source is static in the shadow, so it is cleared to keep it out of other
        // tests.
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    @Test
    public void recordingASongTakesTheMicrophoneForItsTimeAndSavesTheWork() throws Exception {
        Intent intent = Recording.record(server, "101", MusicRecordActivity.class);
        LaunchRecordParam param = (LaunchRecordParam) intent.getSerializableExtra("launch_record_param");
        MusicRecordActivity activity = Robolectric.buildActivity(MusicRecordActivity.class, intent).setup().get();
        assertEquals("晴天", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        Recording.tap(activity.recordButton);
        // About 1500 ms of recording; the duration is checked later with a tolerance of 1300 to
        // 2500 ms.
        TestServer.run(1500);
        assertEquals("正在录制", ((TextView) activity.findViewById(R.id.txtStateName)).getText().toString());
        Recording.tap(activity.recordButton);
        TestServer.await(() -> activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicRecordEndActivity.class.getName(), next.getComponent().getClassName());
        LocalWorkInfo work = (LocalWorkInfo) next.getSerializableExtra("params");
        assertTrue(String.valueOf(work.duration), work.duration >= 1300 && work.duration <= 2500);
        assertEquals(param.filePath, work.accompanyFile);

        MusicRecordEndActivity end = Robolectric.buildActivity(MusicRecordEndActivity.class, next).setup().get();
        // A recording under ten seconds shows its minutes and tens of seconds as "00:0".
        assertTrue(((TextView) end.findViewById(R.id.work_length)).getText().toString().startsWith("00:0"));
        end.findViewById(R.id.btn_save_record).performClick();
        TestServer.await(() -> end.workItem != null);

        LocalWork saved = LocalWorkManager.getWorks(-1).get(0);
        assertEquals("晴天", saved.name);
        assertEquals("5001", saved.beatId);
        File mp3 = new File(saved.filePath);
        // The saved file is named from the save's date and time: eight digits, an underscore, six
        // digits.
        assertTrue(mp3.getName().matches("MUSIC_\\d{8}_\\d{6}\\.mp3"));
        byte[] bytes = Files.readAllBytes(mp3.toPath());
        // 0xFF 0xFB is the MPEG-1 Layer III frame header without CRC, so the file starts on a
        // frame.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xFB, bytes[1]);
        // 128 kbit/s frames of 1152 samples: 417 bytes for every 26 ms of the mixed recording.
        long frames = (new File(work.mixFile).length() / 2 + 1151) / 1152;
        assertEquals(frames * 417, bytes.length);
        assertEquals("作品已保存", ShadowToast.getTextOfLatestToast());
        // The save button is disabled once the work is saved.
        assertTrue(!end.saveButton.isEnabled());
    }

    @Test
    public void anAccompanimentThatIsGoneClosesTheScreen() throws Exception {
        LaunchRecordParam param = new LaunchRecordParam();
        param.filePath = "/nonexistent/5001.mp3";
        param.songName = "晴天";
        // Only create() is run, because the screen already finishes while it is being created when
        // the file is missing.
        MusicRecordActivity activity = Robolectric.buildActivity(MusicRecordActivity.class,
                new Intent().putExtra("launch_record_param", param)).create().get();
        assertTrue(activity.isFinishing());
        assertEquals("伴奏文件不存在，请重新下载", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.recordButton.isEnabled());
    }

    @Test
    public void aCallPausesTheRecordingAndItsEndGoesOn() throws Exception {
        MusicRecordActivity activity = Robolectric.buildActivity(MusicRecordActivity.class,
                Recording.record(server, "103", MusicRecordActivity.class)).setup().get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        Recording.tap(activity.recordButton);
        TestServer.run(500);

        // Ringing is expected to pause the recorder and the accompaniment at once, before any time
        // passes.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(!activity.recorder.recording);
        assertTrue(!activity.accompanimentTrack.isPlaying());
        TestServer.run(300);
        // The file length is taken 300 ms after the pause and must not grow over the next 700 ms.
        long paused = activity.recorder.recordFile.length();
        TestServer.run(700);
        assertEquals(paused, activity.recorder.recordFile.length());

        // Going back to idle resumes the accompaniment, and the file grows again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(activity.accompanimentTrack.isPlaying());
        TestServer.run(700);
        assertTrue(activity.recorder.recordFile.length() > paused);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theAccompanimentsEndFinishesTheRecording() throws Exception {
        MusicRecordActivity activity = Robolectric.buildActivity(MusicRecordActivity.class,
                Recording.record(server, "104", MusicRecordActivity.class)).setup().get();
        Recording.tap(activity.recordButton);
        TestServer.run(800);
        // What the accompaniment's track tells the screen when its decoder reaches the file's end.
        Message end = activity.handler.obtainMessage();
        end.getData().putInt("trackFlag", activity.accompanimentTrack.info.trackType);
        end.sendToTarget();
        TestServer.await(() -> activity.isFinishing());
        LocalWorkInfo work = (LocalWorkInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("params");
        // After 800 ms of recording the duration must be at least 600 ms.
        assertTrue(String.valueOf(work.duration), work.duration >= 600);
        // The mix is as long as the voice recording.
        assertEquals(new File(work.recordFile).length(), new File(work.mixFile).length());
    }
}
