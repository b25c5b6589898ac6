/*
 * Tests of the MV recording screen, which films with a camera while the song plays, then of
 * MvRecordEndActivity, which shows a cover frame and saves the video. open() builds the screen for
 * song "102" through Recording.record() and calls surfaceCreated on every registered surface
 * callback, which opens the camera and starts its preview. The end screen's cover comes from
 * MediaMetadataRetriever, so the test registers the video's metadata and a frame before building
 * that screen.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.UserManager;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MvRecordTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        UserManager.getInstance().setAccount(null);
        // The screen also records audio, so a microphone source is set and then cleared in the
        // teardown.
        Recording.useMicrophone();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        server.stop();
    }

    private MVRecordActivity open() throws Exception {
        MVRecordActivity activity = Robolectric.buildActivity(MVRecordActivity.class,
                Recording.record(server, "102", MVRecordActivity.class)).setup().get();
        // The host makes the preview surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surface_view))
                .getFakeSurfaceHolder();
        // Every registered callback is called, not only the screen's own.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    @Test
    public void anMvOnADeviceWithABackAndAFrontCameraFilmsWithTheFrontOne() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is a default CameraInfo and camera 1 faces front; the screen must open id 1.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        open();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void recordingAnMvShowsTheCameraRecordsItAndSavesTheVideoWithItsThumbnail() throws Exception {
        MVRecordActivity activity = open();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surface_view))
                .getFakeSurfaceHolder();
        // The camera is read from the activity's "camera" field by name.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        // The record button is only checked as enabled after 600 ms have passed.
        TestServer.run(600);
        assertTrue(activity.recordButton.isEnabled());

        Recording.tap(activity.recordButton);
        assertTrue(activity.recording);
        assertEquals("正在录制", ((android.widget.TextView) activity.findViewById(R.id.txtStateName)).getText().toString());
        TestServer.run(1500);
        // What the device's encoder writes into the file the recorder was given.
        byte[] video = "a recorded MP4".getBytes();
        // These same bytes are compared with the saved file at the end, which shows that saving
        // copies the recorder's output.
        Files.write(activity.recorder.outputFile.toPath(), video);
        Recording.tap(activity.recordButton);
        TestServer.run(300);
        TestServer.await(() -> activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MvRecordEndActivity.class.getName(), next.getComponent().getClassName());
        LocalWorkInfo work = (LocalWorkInfo) next.getSerializableExtra("params");
        assertEquals(activity.recorder.outputFile.getPath(), work.videoPath);
        // About 1500 ms of recording, allowed a range of 700 to 2000 ms.
        assertTrue(String.valueOf(work.duration), work.duration >= 700 && work.duration <= 2000);

        Bitmap frame = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        // Width, height and a 2000 ms duration are registered for the video path before the end
        // screen exists, since its cover is read right after setup.
        ShadowMediaMetadataRetriever.addMetadata(work.videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "48");
        ShadowMediaMetadataRetriever.addMetadata(work.videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "32");
        ShadowMediaMetadataRetriever.addMetadata(work.videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is keyed at 1,000,000 µs, one second into the video.
        ShadowMediaMetadataRetriever.addFrame(work.videoPath, 1000000, frame);
        MvRecordEndActivity end = Robolectric.buildActivity(MvRecordEndActivity.class, next).setup().get();
        ImageView cover = (ImageView) end.findViewById(R.id.cover_image);
        Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        // Width and height are compared as one string, so a failure shows both.
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), shown.getWidth() + "x" + shown.getHeight());

        end.findViewById(R.id.btn_save_record).performClick();
        // The save runs in the background, so the test waits for savedWork.
        TestServer.await(() -> end.savedWork != null);
        LocalWork saved = LocalWorkManager.getWorks(-1).get(0);
        assertEquals(end.videoPath, saved.videoPath);
        // The saved video is named from the save's date and time.
        assertTrue(new File(saved.videoPath).getName().matches("VIDEO_\\d{8}_\\d{6}\\.mp4"));
        assertArrayEquals(video, Files.readAllBytes(new File(saved.videoPath).toPath()));
        // The name is the song name the server holds for id "102".
        assertEquals("稻香", saved.name);
    }
}
