/*
 * Records a music video: a camera preview is shown in a SurfaceView while an accompaniment track
 * plays, and MediaRecorder writes H.264 MPEG-4 video to recorder.outputFile. onCreate picks the
 * camera API path and the front camera id, and onResume keeps the screen on and posts a delayed
 * task. startCamera opens the chosen camera and sizes the preview and the view from sizes cached
 * per user in ConfigStore. calcDurationMs prepares and starts the recorder on that camera, and
 * stopRecording stops it and may start an UploadTask, guarded by the uploading flag. onPause frees
 * the recorder and camera, so startCamera must run again before the next recording.
 */
package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.config.ConfigStore;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.ControllerParams;
import com.eldanex.guachat.widget.GButton;
import com.eldanex.guachat.widget.LyricController;
import com.eldanex.guachat.widget.TitleView;
import com.eldanex.guachat.widget.ViewLyricsKLOK2;
import com.eldanex.guachat.widget.WorkOperate;
import com.eldanex.guachat.widget.WorkOperateBinder;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class MVRecordActivity extends BaseRecordActivity {

    private static String logTag = "MVRecordActivity";
    TitleView titleView;
    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    private MediaRecorder mediaRecorder;
    private Camera camera = null;
    private GButton switchCameraButton;
    private LinearLayout lightLayout;
    /**
     * True between a successful mediaRecorder.start() in calcDurationMs and stopRecording;
     * stopRecording returns at once while it is false.
     */
    boolean recording;
    boolean paused;
    /**
     * Set once an UploadTask is started; it makes stopRecording skip a second upload, makes
     * requestStop ignore clicks and makes onResume skip preview setup.
     */
    private boolean uploading = false;
    /**
     * True when SDK_INT is 8 or lower; on that path the camera is opened with Camera.open() and
     * the per-id, frame-rate and orientation-hint calls are skipped.
     */
    boolean legacyApi = false;
    boolean useFrontCamera = false;
    public ViewLyricsKLOK2 lyricsView;
    /**
     * Id of the front camera, or -1 when the device has one camera, none faces front, or the
     * legacy path is used; switching is allowed only when it is not -1.
     */
    int cameraId = -1;
    /**
     * Set by requestStop so repeated stop requests are ignored.
     */
    boolean recordRequested;
    private int previewHeight = 0;
    private int previewWidth = 0;
    private boolean autoFocusSupported = false;
    /**
     * Used only when legacyApi is false, where startCamera replaces it with resolvePreviewFps.
     */
    private int previewFps = 20;
    private PowerManager.WakeLock wakeLock;
    private WorkOperate workOperate;
    private CallStateListener phoneStateListener = null;
    private View.OnClickListener clickListener = new ViewClickListener(this);
    BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);
    boolean pendingFlag = false;
    Runnable delayedStopTask = new DelayedStopTask(this);
    Runnable delayedTask = new DelayedTask(this);

    private int resolvePreviewFps(Camera.Parameters params) {
        // A cached positive rate for the current camera side wins; otherwise a rate is derived
        // from the supported ranges and cached for this user.
        int previewFps = 15;
        int uid = UserManager.getInstance().getUserId();
        String v;
        if (useFrontCamera) {
            v = ConfigStore.getString(uid, "front_video_fps");
            previewFps = AppUtils.parseInt(v);
            if (previewFps > 0)
                return previewFps;
        } else {
            v = ConfigStore.getString(uid, "back_video_fps");
            previewFps = AppUtils.parseInt(v);
            if (previewFps > 0)
                return previewFps;
        }

        List<int[]> fpsRanges = params.getSupportedPreviewFpsRange();
        previewFps = 0;
        for (int i = 0; i < fpsRanges.size(); i++) {
            int[] range = fpsRanges.get(i);
            // Ranges are in frames per second times 1000, so [15000, 30000] gives (15 + 30) / 2 =
            // 22; each pass overwrites previewFps, so the last range in the list decides.
            int f = (range[0] / 1000 + range[1] / 1000) / 2;

            if (f > 24) {
                f = 24;
            }

            previewFps = f;
        }

        // An empty range list leaves 0, which is stored; since 0 fails the > 0 check above, the
        // rate is derived again on the next call.
        if (useFrontCamera)
            ConfigStore.putString(uid, "front_video_fps", String.valueOf(previewFps));
        else
            ConfigStore.putString(uid, "back_video_fps", String.valueOf(previewFps));

        return previewFps;
    }

    /**
     * Reopens the camera chosen by useFrontCamera and sizes both the preview and the SurfaceView.
     * Any exception from opening or configuring releases the camera and ends setup silently.
     */
    void startCamera(SurfaceHolder holder) {
        int wndWidth, wndHeight;
        try {
            // Releasing first lets this method be called again on camera switch without leaking
            // the open camera.
            releaseCamera();

            // Camera.open(int) needs API level 9, so the legacy path and the back camera use
            // Camera.open(), which opens the first back-facing camera.
            if (useFrontCamera && !legacyApi)
                camera = Camera.open(cameraId);
            else
                camera = Camera.open();

            if (camera != null) {

                camera.setErrorCallback(new CameraErrorCallback(this));
                Camera.Parameters params = camera.getParameters();
                // Auto-focus support is probed only for the back camera; for the front camera
                // autoFocusSupported keeps its last value.
                if (!useFrontCamera) {
                    List<String> fcsModes = params.getSupportedFocusModes();
                    autoFocusSupported = false;
                    for (String fcsMod : fcsModes) {
                        if (fcsMod.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            autoFocusSupported = true;
                            break;
                        }
                    }
                    // Both sides use 90 degrees so the landscape sensor image shows upright in the
                    // portrait layout.
                    camera.setDisplayOrientation(90);
                } else {
                    camera.setDisplayOrientation(90);
                }
                camera.setPreviewDisplay(holder);
                int[] size = new int[2];
                int uid = UserManager.getInstance().getUserId();
                if (useFrontCamera) {
                    String v = ConfigStore.getString(uid, "front_video_width");
                    int width = AppUtils.parseInt(v);
                    // A cached width is trusted together with the cached height; only when no
                    // positive width is cached are the supported sizes searched.
                    if ( width > 0) {
                        size[0] = width;
                        v = ConfigStore.getString(uid, "front_video_height");
                        size[1] = AppUtils.parseInt(v);
                    } else {
                        // prefer 480x320, otherwise the size whose area is closest to 480x320
                        int expectedSize = Integer.MAX_VALUE;
                        List<Camera.Size> ssize = params.getSupportedPreviewSizes();
                        int bestIndex = -1;
                        boolean matched = false;
                        for (int i = 0; i < ssize.size(); i++) {
                            Camera.Size sz = ssize.get(i);
                            if (sz.width == 480 && sz.height == 320) {
                                size[0] = 480;
                                size[1] = 320;
                                matched = true;
                                break;
                            }

                            // Example: 640x480 gives |307200 - 153600| = 153600 and 352x288 gives
                            // |101376 - 153600| = 52224, so 352x288 is kept.
                            int es = Math.abs(sz.width * sz.height - 153600);
                            if (es < expectedSize) {
                                expectedSize = es;
                                bestIndex = i;
                            }
                        }

                        if (!matched) {
                            // If the supported list is empty, get(0) throws and the outer catch
                            // releases the camera.
                            Camera.Size sz = ssize.get(bestIndex != -1 ? bestIndex : 0);
                            size[0] = sz.width;
                            size[1] = sz.height;
                        }

                        ConfigStore.putString(uid, "front_video_width", String.valueOf(size[0]));
                        ConfigStore.putString(uid, "front_video_height", String.valueOf(size[1]));
                    }
                } else {
                    String v = ConfigStore.getString(uid, "back_video_width");
                    int width = AppUtils.parseInt(v);
                    // Same cache-then-search rule as the front camera, under the back_video keys.
                    if ( width > 0) {
                        size[0] = width;
                        v = ConfigStore.getString(uid, "back_video_height");
                        size[1] = AppUtils.parseInt(v);
                    } else {
                        // prefer 480x320, otherwise the size whose area is closest to 480x320
                        int expectedSize = Integer.MAX_VALUE;
                        List<Camera.Size> ssize = params.getSupportedPreviewSizes();
                        int bestIndex = -1;
                        boolean matched = false;
                        for (int i = 0; i < ssize.size(); i++) {
                            Camera.Size sz = ssize.get(i);
                            if (sz.width == 480 && sz.height == 320) {
                                size[0] = 480;
                                size[1] = 320;
                                matched = true;
                                break;
                            }

                            int es = Math.abs(sz.width * sz.height - 153600);
                            if (es < expectedSize) {
                                expectedSize = es;
                                bestIndex = i;
                            }
                        }

                        if (!matched) {
                            Camera.Size sz = ssize.get(bestIndex != -1 ? bestIndex : 0);
                            size[0] = sz.width;
                            size[1] = sz.height;
                        }

                        ConfigStore.putString(uid, "back_video_width", String.valueOf(size[0]));
                        ConfigStore.putString(uid, "back_video_height", String.valueOf(size[1]));
                    }
                }

                previewWidth = size[0];
                previewHeight = size[1];

                // 设置surfaceView的布局参数
                View parent = findViewById(R.id.surface_view_layout);
                int parentWith = parent.getWidth();
                int parentHeight = parent.getHeight();
                // With the display turned 90 degrees the preview width runs down the screen, so
                // height = parentWidth * previewWidth / previewHeight. Example: parent 720x1000
                // and preview 480x320 give 1080, too tall, so width becomes 1000 * 320 / 480 = 666
                // and height 1000.
                wndHeight = parentWith * previewWidth / previewHeight;
                wndWidth = parentWith;
                if (wndHeight > parentHeight) {
                    wndWidth = parentHeight * previewHeight / previewWidth;
                    wndHeight = parentHeight;
                }

                android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(wndWidth, wndHeight);
                params2.gravity = Gravity.CENTER;
                surfaceView.setLayoutParams(params2);

                // Parameters are applied only after the view is sized; the preview is sized before
                // MediaRecorder reuses previewWidth and previewHeight.
                params.setPreviewSize(previewWidth, previewHeight);
                if (!legacyApi) {
                    previewFps = resolvePreviewFps(params);
                    params.setPreviewFrameRate(previewFps);
                }
                camera.setParameters(params);
                camera.startPreview();
            }
        } catch (Exception e) {
            // Any failure, including a camera already held elsewhere, ends setup with camera null,
            // which later makes prepareRecorder return false.
            releaseCamera();
        }
    }

    // Toggles between the front and back camera and restarts the preview
    final void switchCamera() {
        // Does nothing on the legacy path or when no front camera was found; the new side is saved
        // as 1 or 0 before the camera is reopened.
        if (!legacyApi && cameraId != -1) {
            useFrontCamera = !useFrontCamera;
            ConfigStore.putString(UserManager.getInstance().getUserId(), "video_is_use_front_cam",
                    String.valueOf(useFrontCamera ? 1 : 0));
            startCamera(surfaceHolder);
        }
    }

    private boolean prepareRecorder() {
        if (camera == null) {
            return false;
        }

        // The preview is stopped and the camera unlocked so MediaRecorder can take over the
        // camera; releaseRecorder locks it again.
        camera.stopPreview();

        mediaRecorder = new MediaRecorder();
        camera.unlock();
        mediaRecorder.setCamera(camera);

        // MediaRecorder requires this order: source, then output format, then encoder and size
        // settings, then prepare.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        mediaRecorder.setVideoSize(previewWidth, previewHeight);

        // Fixed at 800000 bits per second regardless of the chosen size.
        mediaRecorder.setVideoEncodingBitRate(800000);

        mediaRecorder.setOutputFile(recorder.outputFile.getPath());

        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

        if (!legacyApi) {
            // Front cameras get a 270-degree hint except on one manufacturer and model match,
            // which gets 90; back cameras always get 90, matching setDisplayOrientation.
            if (useFrontCamera) {
                String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
                String deviceModule = android.os.Build.MODEL.toLowerCase();
                if (manufacturer.contains("meizu") && deviceModule.contains("m040"))
                    mediaRecorder.setOrientationHint(90);
                else
                    mediaRecorder.setOrientationHint(270);
            } else {
                mediaRecorder.setOrientationHint(90);
            }
        }
        try {
            // On failure the recorder is reset, released and the camera relocked, so the caller
            // can fall back without recording.
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            releaseRecorder();
            return false;
        } catch (IOException e) {
            releaseRecorder();
            return false;
        }
        return true;
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            // Returns camera ownership to this process after MediaRecorder used it.
            camera.lock();
        }
    }

    private void resolveCameraId() {
        if (legacyApi) {
            cameraId = -1;
            switchCameraButton.setVisibility(View.GONE);
        } else {
            int cameraCount = Camera.getNumberOfCameras();
            // With one camera or none, switching is hidden and the back camera is forced.
            if (cameraCount <= 1) {
                useFrontCamera = false;
                cameraId = -1;
                switchCameraButton.setVisibility(View.GONE);
                return;
            }

            String v = ConfigStore.getString(UserManager.getInstance().getUserId(), "video_is_front_cam_id");
            // A cached id from an earlier run is reused without checking it against the current
            // camera list.
            int id = v == null ? -1 : AppUtils.parseInt(v);
            if (id != -1) {
                cameraId = id;
                return;
            }

            cameraId = -1;
            // Takes the first camera whose facing is front and caches its id; when none faces
            // front, cameraId stays -1 and nothing is stored.
            for (int i = 0; i < cameraCount; i++) {
                Camera.CameraInfo ci = new Camera.CameraInfo();
                Camera.getCameraInfo(i, ci);
                if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }

            if (cameraId != -1) {
                ConfigStore.putString(UserManager.getInstance().getUserId(), "video_is_front_cam_id", String.valueOf(cameraId));
            }
        }
    }
    final void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared and the camera locked before release so no callback
            // arrives on a released camera.
            camera.setPreviewCallback(null);
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    final void exitRecording() {
        // Stopping with false skips any upload before the activity finishes.
        stopVocalTrack();
        stopRecording(false);
        finish();
    }

    @Override
    protected final void onLoadState(Bundle param) {
        // Flag 100 stops recording with upload requested; flag 0 reloads the vocal track; other
        // values are ignored.
        int trackFlag = swapTrackType(param.getInt("trackFlag"));
        if (trackFlag == 100) {
            isResuming = true;
            stopVocalTrack();
            stopRecording(true);
        } else if (trackFlag == 0) {
            stopVocalTrack();
            loadVocalTrack();
        }
    }

    public final void stopRecording(boolean uploading) {
        if (!recording) {
            return;
        }
        // Cleared first so a second call during the stop returns at once.
        recording = false;
        recorder.running = false;
        recorder.saving = false;
        if (mediaRecorder != null) {
            try {
                // stop() throws a RuntimeException when no valid data was recorded; the recorder
                // is then released and nothing is uploaded.
                mediaRecorder.stop();
                releaseRecorder();
                camera.lock();
            } catch (Exception e) {
                releaseRecorder();
                // This clears only the parameter, so a failed stop skips the upload and just
                // resets the record button.
                uploading = false;
            }
        }

        // The switch button comes back only when switching is possible, the same test as
        // switchCamera.
        if (!legacyApi && cameraId != -1) {
            switchCameraButton.setVisibility(View.VISIBLE);
        }
        recording = false;
        if (uploading) {
            // The field guard starts at most one UploadTask while an upload is marked as running.
            if (!this.uploading) {
                this.uploading = true;
                new UploadTask(this).execute();
            }
        } else {
            recordButton.setImageResource(R.drawable.btn_record_music_selector);
        }
    }

    @Override
    protected final void onRecordStart() {
        stopVocalTrack();

        // The accompaniment is stopped only while the recorder is running.
        if (recorder.running) {
            accompanimentTrack.stop();
        }

        recorder.finished = true;
    }

    public final void calcDurationMs() {
        playButton.setEnabled(false);

        // A recording already in progress is stopped and the camera fully reopened, because the
        // recorder's use of the camera leaves it unsuitable for a fresh prepare.
        if (recording) {
            mediaRecorder.stop();
            releaseRecorder();
            camera.lock();
            releaseCamera();
            recording = false;
            startCamera(surfaceHolder);
        }
        // If the recorder cannot be prepared no video is recorded and the state stays not
        // recording, but the accompaniment below still starts.
        if (prepareRecorder()) {
            // The start time is taken just before start() so the elapsed time matches the video.
            recorder.startTimeMillis = System.currentTimeMillis();
            mediaRecorder.start();
            recordButton.setImageResource(R.drawable.btn_record_finish_selector);
            switchCameraButton.setVisibility(View.GONE);
            recording = true;
        } else {
            releaseRecorder();
        }
        accompanimentTrack.start();

        // A fresh task is posted each time, half a second after recording begins.
        handler.postDelayed(new DelayedRecordTask(this), 500);

        tipText.setText(R.string.play_state_record);
    }

    public final void requestStop() {
        // The cancel button is disabled even when the request itself is ignored.
        cancelButton.setEnabled(false);
        if (recordRequested || uploading) {
            return;
        }
        recordRequested = true;
        // Recording is stopped without upload right away; the follow-up runs 200 ms later.
        stopRecording(false);
        handler.postDelayed(delayedStopTask, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mv_record);

        titleView = (TitleView) findViewById(R.id.title);
        tipText = (TextView) findViewById(R.id.txtStateName);
        statusText = (TextView) findViewById(R.id.txtCurrentPosition);
        timeText = (TextView) findViewById(R.id.txtDuration);
        noteText = (TextView) findViewById(R.id.txtDateSeparate);
        lightLayout = (LinearLayout) findViewById(R.id.lyricsLight);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        switchCameraButton = (GButton) findViewById(R.id.btn_switch_camera);
        lyricsView = (ViewLyricsKLOK2) findViewById(R.id.lyricsView);
        workOperate = (WorkOperate) findViewById(R.id.rl_btm_ctrl);
        // The bottom controller's three buttons become playButton, recordButton and cancelButton
        // below; their click listeners are set just before that.
        new WorkOperateBinder(Objects.requireNonNull(new ControllerParams()), workOperate).bind();
        workOperate.button1.setOnClickListener(new RecordClickListener(this));
        workOperate.button2.setOnClickListener(new StopClickListener(this));
        workOperate.button3.setOnClickListener(new CameraSwitchClickListener(this));
        playButton = workOperate.button1;
        recordButton = workOperate.button2;
        cancelButton = workOperate.button3;
        // The record button starts disabled.
        recordButton.setEnabled(false);

        tipText.setText(R.string.play_state_prepare);

        // 0x64 is 100, the value onLoadState treats as the record flag; 0x00 matches its reload
        // case.
        ActivityRegistry.defaultTrackFlag = 0x00;
        ActivityRegistry.recordTrackFlag = 0x64;
        Intent intent = this.getIntent();
        // Without a launch parameter the activity closes before any receiver or listener is
        // registered.
        if (intent == null) {
            this.finish();
            return;
        }
        workInfo = (LaunchRecordParam)intent.getSerializableExtra("launch_record_param");
        if (workInfo == null) {
            this.finish();
            return;
        }

        titleView.setupTitleText(workInfo.title, R.drawable.btn_change_channel_selector, 0);
        titleView.leftButton.setOnClickListener(clickListener);
        lyricView = new LyricController(this, lyricsView);
        lyricView.setLightLayout(lightLayout);
        // Preview mode disables play and hides the right title button; otherwise that button
        // shares clickListener.
        if (workInfo.isPreview) {
            playButton.setEnabled(false);
            titleView.rightButton.setVisibility(View.GONE);
        } else {
            titleView.rightButton.setOnClickListener(clickListener);
        }

        switchCameraButton.setOnClickListener(clickListener);

        prepareAccompany();
        loadVocalTrack();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        // Registered only after the launch checks pass, so onDestroy must tolerate a receiver that
        // was never registered.
        registerReceiver(headsetReceiver, filter);

        // The front camera is always tried first here; resolveCameraId turns this off on
        // single-camera devices.
        useFrontCamera = true;
        // SDK 9 and later get the per-id camera path.
        if (Build.VERSION.SDK_INT > 8) {
            legacyApi = false;
        } else {
            legacyApi = true;
        }
        resolveCameraId();

        TelephonyManager manager = (TelephonyManager) GuaGuaApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new CallStateListener(this);
        // Kept in phoneStateListener so onDestroy can stop listening for call state.
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // The reminder toast shows unless recorder.tipShown is set.
        if (recorder != null && !recorder.tipShown) {
            Toast.makeText(this, R.string.tip_Record_remind, Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // unregisterReceiver throws IllegalArgumentException when onCreate finished early and
            // never registered it; that case is ignored.
            unregisterReceiver(headsetReceiver);
        } catch (IllegalArgumentException e) {
        }

        AppUtils.release();

        // Null when onCreate returned before creating the listener, or once it has been detached.
        if (phoneStateListener != null) {
            TelephonyManager manager = (TelephonyManager) GuaGuaApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the first back press exits; held-key repeats are ignored, and every path except the
        // default one reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitRecording();
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            // the camera key is consumed while recording
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopVocalTrack();
        // Leaving the screen stops recording with upload requested, so a take in progress is not
        // lost.
        stopRecording(true);

        // The recorder and camera are freed on every pause; onResume schedules setup again.
        releaseRecorder();
        releaseCamera();

        // The wake lock is created and acquired in each onResume and released here.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A bright-screen lock keeps the display on while recording; ON_AFTER_RELEASE keeps it lit
        // a little after release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE,
                "MyActivity");
        wakeLock.acquire();

        // While an upload is running, no camera preview is set up again.
        if (uploading) {
            return;
        }
        surfaceHolder = surfaceView.getHolder();
        // Push-buffer surfaces are required for camera preview on older Android versions and
        // ignored on newer ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new PreviewSurfaceCallback(this));

        // Runs half a second after resume, when the surface and layout have had time to appear.
        handler.postDelayed(new DelayedPreviewTask(this), 500);

        cancelButton.setEnabled(false);

        // Background music is stopped so it does not play while recording.
        AppUtils.stopBackgroundMusic();
    }
}
