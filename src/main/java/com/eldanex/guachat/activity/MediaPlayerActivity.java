/*
 * Base for screens that play one media item in a MusicMp3View inside the activity_music_player
 * layout; subclasses supply setupContent. onCreate requests audio focus, sets the view's listener,
 * lets the subclass fill in content, prepares and starts playback, then builds the normal and
 * fullscreen control bars and hands their buttons and seek bars to the view. applyFullscreen swaps
 * between those bar sets and hides or shows the title, user detail and work views. The focus
 * listener pauses playback when focus is lost and restarts it when focus returns.
 */
package com.eldanex.guachat.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.widget.MusicMp3View;
import com.eldanex.guachat.widget.PlayControlBarFullscreenBottom;
import com.eldanex.guachat.widget.PlayControlBarFullscreenTop;
import com.eldanex.guachat.widget.PlayControlBarNormal;
import com.eldanex.guachat.widget.PlayerCallback;
import com.eldanex.guachat.widget.TitleView;
import com.eldanex.guachat.widget.UserDetailView;
import com.eldanex.guachat.widget.WorkOperate;

public abstract class MediaPlayerActivity extends BaseActivity {

	/**
	 * Read by detailHidden: in the normal layout the user detail view is hidden only when this is
	 * true and no user id is set.
	 */
	protected boolean controlsHidden = false;

	protected PlayControlBarNormal normalControlBar;
	protected PlayControlBarFullscreenBottom fullscreenBottomBar;
	protected PlayControlBarFullscreenTop fullscreenTopBar;

	protected ViewGroup rootView;
	protected MusicMp3View musicView;

	protected TitleView titleView;
	protected UserDetailView userDetailView;
	protected WorkOperate workOperateView;
	AudioManager audioManager;
	AudioFocusListener audioFocusListener;

	/**
	 * Static entry point for other classes in the package; true enters fullscreen, false restores
	 * the normal layout.
	 */
	static void switchFullscreen(MediaPlayerActivity activity, boolean fullscreen) {
		activity.applyFullscreen(fullscreen);
	}

	private void applyFullscreen(boolean tag) {
		if (tag) {
			titleView.setVisibility(View.GONE);
			userDetailView.setVisibility(View.GONE);
			workOperateView.setVisibility(View.GONE);
			musicView.setTopBarView(fullscreenTopBar);
			musicView.setBottomBarView(fullscreenBottomBar);
		} else {
			showNormalLayout();
		}
	}

	final boolean detailHidden() {
		// True only when UserManager reports -1 and controls are hidden; either condition alone
		// leaves the detail view visible.
		return UserManager.getInstance().getUserId() == -1 && controlsHidden;
	}

	private void showNormalLayout() {
		titleView.setVisibility(View.VISIBLE);
		if (detailHidden()) {
			userDetailView.setVisibility(View.GONE);
		} else {
			userDetailView.setVisibility(View.VISIBLE);
		}
		workOperateView.setVisibility(View.VISIBLE);
		// The normal layout has no top bar; only the normal bar sits under the media.
		musicView.setTopBarView(null);
		musicView.setBottomBarView(normalControlBar);
	}

	protected void onPlayerResume() {

	}
	/**
	 * 请求获取音频焦点。
	 */
	public final void requestAudioFocus() {
		audioManager.requestAudioFocus(audioFocusListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	public void finish() {
		// The player is paused and released before the finish request, on the back-key path and on
		// any other call to finish.
		musicView.pause();
		musicView.releasePlayer();
		super.finish();
	}

	public abstract void setupContent();

	private class AudioFocusListener implements
			AudioManager.OnAudioFocusChangeListener {

		@Override
		public void onAudioFocusChange(int focusChange) {
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS
					|| focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
					|| focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
				musicView.pause();
			} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
				// Focus is requested again on gain, and playback restarts only when the activity
				// is not finishing, so a regain after finish does not start the released player.
				requestAudioFocus();
				if (!MediaPlayerActivity.this.isFinishing()){
					musicView.start();
				}
			}
		}

	}

	/**
	 * Built with this instance at construction, before onCreate passes it to musicView.
	 */
	private PlayerCallback playerListener = new PlayerEventListener(this);

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioFocusListener = new AudioFocusListener();
		// Focus is requested before playback starts.
		requestAudioFocus();

		rootView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.activity_music_player, null);
		titleView = (TitleView) rootView.findViewById(R.id.title);
		userDetailView = (UserDetailView) rootView
				.findViewById(R.id.userDetailView);
		workOperateView = (WorkOperate) rootView.findViewById(R.id.workOperate);
		musicView = (MusicMp3View) rootView.findViewById(R.id.videoView);
		musicView.setListener(playerListener);
		musicView.markResumed();
		musicView.resetPosition();

		// Subclass content is set after the position reset and before prepareMedia, so
		// prepareMedia sees it.
		setupContent();

		musicView.prepareMedia();

		musicView.play();
		// The bars are built after play starts; showNormalLayout below needs normalControlBar, so
		// it has to stay after these lines.
		normalControlBar = new PlayControlBarNormal(this);
		fullscreenBottomBar = new PlayControlBarFullscreenBottom(this);
		fullscreenTopBar = new PlayControlBarFullscreenTop(this);

		musicView.setPlayButtons(normalControlBar.getPlayStateButton(),
				fullscreenBottomBar.getPlayStateButton());
		musicView.setPrevNextButtons(normalControlBar.getScreenStateButton(),
				fullscreenTopBar.getBackButton());
		musicView.setSeekBars(normalControlBar.getSeekBar(),
				fullscreenTopBar.getSeekBar());
		showNormalLayout();

		setContentView(rootView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the focus taken in onCreate, using the same listener.
		audioManager.abandonAudioFocus(audioFocusListener);
		musicView.unregisterReceiver();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts, and key repeats go to the default handler; a paused
		// player is marked resumed and returned to the normal layout instead of closing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (musicView.isPaused()) {
				musicView.markResumed();
				applyFullscreen(false);
			} else {
				finish();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPlayerResume();
	}

}
