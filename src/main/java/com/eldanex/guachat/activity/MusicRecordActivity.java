/*
 * Runs the karaoke recording screen. onCreate inflates the layout and reads the LaunchRecordParam.
 * It wires every button to one click listener, sets up the lyric controller, and registers a
 * headset-plug receiver and a call-state listener. Finally it prepares the accompaniment and loads
 * the vocal track. The recorder's withAccompaniment, recording and accompanimentPlaying flags are
 * state shared with the superclass and the helper classes. onPause and onResume pause and resume
 * the accompaniment while recording is on. onDestroy and the first back press both clear the
 * recorder flags, stop the vocal track and stop the image slides.
 */
package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.GImageButton;
import com.eldanex.guachat.widget.LyricController;
import com.eldanex.guachat.widget.MyImageSwitcher;
import com.eldanex.guachat.widget.TitleView;
import com.eldanex.guachat.widget.ViewLyricsKLOK2;

public class MusicRecordActivity extends BaseRecordActivity {
	int recordState;
	int playbackState;
	MyImageSwitcher imageSwitcher;
	private TitleView titleView;
	public ViewLyricsKLOK2 lyricsView;
	private LinearLayout lyricsLight;
	private PowerManager.WakeLock wakeLock;
	boolean isCountingDown = false;
	private RecordPhoneStateListener phoneStateListener = null;

	/**
	 * Clears the recorder's accompaniment and recording flags; does nothing when no recorder
	 * exists.
	 */
	final void calcDurationMs() {
		if (recorder != null) {
			recorder.withAccompaniment = false;
			recorder.recording = false;
		}
	}

	@Override
	protected final void onLoadState(Bundle savedInstanceState) {
		// savedInstanceState must be non-null here. The stored trackFlag goes through
		// swapTrackType: 100 takes the resume path (stop the slides, clear the flags, stop the
		// vocal track, run RecordTrackTask), 0 reloads the vocal track, and any other value does
		// nothing.
		int flag = 100;
		int trackFlag = savedInstanceState.getInt("trackFlag");
		int trackFlag2 = swapTrackType(trackFlag);
		if (trackFlag2 == flag) {
			isResuming = true;
			imageSwitcher.stopSwitching();
			calcDurationMs();
			stopVocalTrack();
			new RecordTrackTask(this).execute();
		} else if (trackFlag2 == 0) {
			stopVocalTrack();
			loadVocalTrack();
		}
	}

	private View.OnClickListener clickListener = new MusicRecordClickListener(this);

	Runnable timerTask = new RecordTimerTask(this);
	boolean isPlaying = false;
	boolean isRecording = false;

	@Override
	protected final void onRecordStart() {
		// The vocal track is paused before the accompaniment resumes, and the accompaniment
		// resumes only when recording with it. accompanimentPlaying is set to true in either case.
		vocalTrack.pause();

		if (recorder.withAccompaniment) {
			accompanimentTrack.resume();
		}

		recorder.accompanimentPlaying = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_record);

		titleView = (TitleView) findViewById(R.id.title);
		Intent intent = getIntent();
		workInfo = (LaunchRecordParam) intent
				.getSerializableExtra("launch_record_param");
		titleView.setupTitleText(workInfo.songName,
				R.drawable.btn_change_channel_selector, 0);
		playButton = (GImageButton) findViewById(R.id.btnPlayOriginal);
		recordButton = (GImageButton) findViewById(R.id.btnRecord);
		cancelButton = (GImageButton) findViewById(R.id.btnReRecord);
		lyricsView = (ViewLyricsKLOK2) findViewById(R.id.lyricsView);
		lyricsLight = (LinearLayout) findViewById(R.id.lyricsLight);
		tipText = (TextView) findViewById(R.id.txtStateName);
		statusText = (TextView) findViewById(R.id.txtCurrentPosition);
		timeText = (TextView) findViewById(R.id.txtDuration);
		noteText = (TextView) findViewById(R.id.txtDateSeparate);

		imageSwitcher = (MyImageSwitcher) findViewById(R.id.myImageSwitcher);
		// The slide images load for the current user with mode 2.
		int chatU = UserManager.getInstance().getUid();
		int mType = 2;
		imageSwitcher.loadImages(this, chatU, mType);

		tipText.setText(R.string.play_state_prepare);

		titleView.leftButton.setOnClickListener(clickListener);
		titleView.rightButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		recordButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		lyricView = new LyricController(this, lyricsView);
		lyricView.setLightLayout(lyricsLight);

		// Without an original vocal, the play-original button is disabled and the right title
		// button is hidden.
		if (workInfo.noOriginal) {
			playButton.setEnabled(false);
			titleView.rightButton.setVisibility(View.GONE);
		}

		// Sets the static progress range to 0 through 100.
		ActivityRegistry.progressMin = 0;
		ActivityRegistry.progressMax = 100;

		// This receiver is unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, intentFilter);

		// The accompaniment is prepared before the vocal track is loaded.
		prepareAccompany();
		loadVocalTrack();

		// The listener is registered through the application context. onDestroy removes it with
		// LISTEN_NONE and clears the field.
		TelephonyManager telephonyManager = (TelephonyManager) GuaGuaApplication
				.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new RecordPhoneStateListener(this);
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// The reminder toast appears only when a recorder exists and its tipShown flag is false.
		if (recorder != null && !recorder.tipShown) {
			int msgId = R.string.tip_Record_remind;
			Toast.makeText(this, msgId, Toast.LENGTH_LONG).show();
		}
	}

	BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// After unregistering, the same stop sequence as the back key runs: clear the flags, stop
		// the vocal track, stop the slides.
		unregisterReceiver(headsetReceiver);
		calcDurationMs();
		stopVocalTrack();
		imageSwitcher.stopSwitching();

		if (phoneStateListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) GuaGuaApplication
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only a first, non-repeated back press is handled, and it returns true. Repeats and all
		// other keys return false without reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			calcDurationMs();
			stopVocalTrack();
			imageSwitcher.stopSwitching();

			handled = true;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (wakeLock != null) {
			wakeLock.release();
		}

		// The accompaniment is paused only while recording, and accompanimentPlaying is cleared so
		// that onResume's resume matches it.
		if (recorder.recording) {
			accompanimentTrack.pause();
			recorder.accompanimentPlaying = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE),
						"MyActivity");
		wakeLock.acquire();
		// Any background music is stopped on every resume, before the accompaniment resumes.
		AppUtils.stopBackgroundMusic();
		if (recorder.recording) {
			accompanimentTrack.resume();
			recorder.accompanimentPlaying = true;
		}
	}
}
