/*
 * A FrameLayout that plays one audio source for a music page: a MediaPlayer fed from a local file
 * or an http(s) URL (setVideoFilePath then prepareMedia), or a pair of NativeAudioTrack preview
 * tracks (setAudioSource then prepare). The host supplies its own play, prev/next buttons, seek
 * bars and top and bottom bar content, and play, pause and the MediaPlayer callbacks keep
 * isPlaying and the button icons in step. The control bars fade out three seconds after
 * scheduleHide and fade back in through showControlBars. Construction registers a broadcast
 * receiver, a call-state listener and a screen-bright wake lock; release undoes all but the
 * receiver, which needs unregisterReceiver.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.PlayReceiver;
import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.LyricLine;
import com.eldanex.guachat.stat.EventLogger;
import com.eldanex.guachat.util.LyricParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import guagua.cl.nativejni.NativeAudioTrack;

public class MusicMp3View extends FrameLayout implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener {
	// auto hide delay: 3s
	static private final long HIDE_TIME_OUT = 3000;

	private FrameLayout contentView;
	public MyImageSwitcher imageSwitcher;
	FrameLayout topBar;
	FrameLayout bottomBar;
	Button normalPlayButton;
	Button fullscreenPlayButton;
	SeekBar normalSeekBar;
	SeekBar fullscreenSeekBar;
	TimerView timerView;
	private View topView;
	private View bottomView;
	/**
	 * Set on every leaf view of the bottom bar content by attachTouchListener.
	 */
	View.OnTouchListener touchListener = new BarTouchListener(this);
	Context context;
	/**
	 * Bound to the constructing thread; play and start post progressRunnable here.
	 */
	Handler handler = new Handler();

	/**
	 * Acquired in initViews and released once the media is prepared or on release; after that the
	 * field is null and later releases do nothing.
	 */
	private PowerManager.WakeLock wakeLock;

	MediaPlayer mPlayer;

	/**
	 * When non-null, play also starts a LoadTask from playPosition.
	 */
	String musicPath;
	/**
	 * Same unit as MediaPlayer.getDuration (milliseconds), since onPrepared divides it by the
	 * duration to get a percentage.
	 */
	int playPosition;
	int musicId;
	int musicType;
	int musicQuality;

	/**
	 * Intent to play rather than the player's real state: prepareMedia sets it under autoPlay
	 * before preparation ends, so onPrepared knows to call play.
	 */
	boolean isPlaying = false;
	public boolean prepared = false;
	boolean paused = false;
	/**
	 * Starts true; with it, prepareMedia shows the playing state at once and prepare starts the
	 * preview tracks.
	 */
	private boolean autoPlay = true;

	private String videoFilePath;

	/**
	 * Registered in initViews; only unregisterReceiver removes it.
	 */
	PlayReceiver playReceiver;
	// maybe null
	PlayerCallback playerListener;

	/**
	 * 100 for local files; for streams onBufferingUpdate updates it once playback is past 8 s.
	 */
	int bufferPercent;
	/**
	 * Replaced on each play when musicPath is set, cancelled by pause and stop, and handed to
	 * ReleaseThread by releasePlayer.
	 */
	LoadTask loadTask;

	PhoneListener phoneStateListener = null;
	/**
	 * When set, onPrepared pauses right after starting and then clears the flag.
	 */
	boolean pauseOnPrepared = false;
	boolean controlsEnabled = true;
	boolean showLyrics = false;

	public ViewLyricsKLOK2 lyricsView;
	/**
	 * Static, so shared by every instance; while true onInfo logs nothing, and onSeekComplete
	 * clears it.
	 */
	public static boolean skipInfoStat = false;

	/**
	 * Null until loadLyrics runs, which is why each lyric call checks it first.
	 */
	LyricController lyricsPresenter;

	/**
	 * Each constructor stores the context before initViews, which needs it for the receiver,
	 * inflation and system services.
	 */
	public MusicMp3View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public MusicMp3View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public MusicMp3View(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * True while the fade-out runs, so hideControlBars does not restart it; the animation listener
	 * clears it.
	 */
	boolean hiding = false;

	/**
	 * Recurses through view groups and sets the listener only on leaf views; the groups themselves
	 * get none.
	 */
	private void attachTouchListener(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				attachTouchListener(viewGroup.getChildAt(i));
			}

		} else {
			view.setOnTouchListener(touchListener);
		}
	}

	private void initViews() {
		playReceiver = new MusicReceiver(MusicMp3View.this, context);
		playReceiver.register();

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent and then added, so this FrameLayout holds the whole layout as
		// its single child.
		contentView = (FrameLayout) inflater.inflate(R.layout.music_view, null);
		addView(contentView);

		imageSwitcher = (MyImageSwitcher) findViewById(R.id.myImageSwitcher);
		topBar = (FrameLayout) findViewById(R.id.top_bar_layout);
		timerView = (TimerView) findViewById(R.id.timer_view);
		// Stays hidden until onPrepared shows it with the duration.
		timerView.setVisibility(View.GONE);

		lyricsView = (ViewLyricsKLOK2) findViewById(R.id.lyricsView);
		bottomBar = (FrameLayout) findViewById(R.id.bottom_bar_layout);

		// rootClickListener is declared further down but already set, because field initializers
		// run right after super() and before this body.
		contentView.setOnClickListener(rootClickListener);

		fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
		fadeOutAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.fade_out);
		fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				hiding = false;
			}
		});
		// The bars start visible and fade out after HIDE_TIME_OUT unless a touch reschedules the
		// hide.
		scheduleHide();
		TelephonyManager tm = (TelephonyManager) GuaGuaApplication.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Registered on the application's TelephonyManager; stopPhoneListener unregisters through
		// the same service.
		phoneStateListener = new PhoneListener(this, (byte) 0);
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// ON_AFTER_RELEASE keeps the screen on a little longer after release, so the screen does
		// not go dark the moment onPrepared drops the lock.
		wakeLock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "MyActivity");
		wakeLock.acquire();

	}

	private TimerTask hideTask;
	Timer hideTimer;

	/**
	 * Cancels any pending hide first so only one is ever scheduled; a new Timer is made each time
	 * because a cancelled java.util.Timer cannot be reused.
	 */
	final void scheduleHide() {
		cancelHideTimer();
		hideTask = new HideTask(MusicMp3View.this);
		hideTimer = new Timer();
		hideTimer.schedule(hideTask, HIDE_TIME_OUT);
	}

	final void showControlBars() {
		// The bottom bar's visibility stands for both bars; both share the one fadeInAnim.
		if (bottomBar.getVisibility() != View.VISIBLE) {
			scheduleHide();
			bottomBar.clearAnimation();
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.startAnimation(fadeInAnim);
			topBar.clearAnimation();
			topBar.setVisibility(View.VISIBLE);
			topBar.startAnimation(fadeInAnim);
		}
	}

	/**
	 * Nulls both fields, so repeated calls do nothing.
	 */
	final void cancelHideTimer() {
		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
	}

	// starts the fade-out of both bars; the animation listener clears the hiding flag
	final void hideControlBars() {
		// Skips when a fade-out is already running or the bottom bar is GONE; both bars share one
		// fadeOutAnim.
		if (!hiding && bottomBar.getVisibility() != View.GONE) {
			hiding = true;
			cancelHideTimer();
			bottomBar.startAnimation(fadeOutAnim);
			topBar.startAnimation(fadeOutAnim);
		}
	}

	final void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	final void stopPhoneListener() {
		if (phoneStateListener != null) {
			((TelephonyManager) GuaGuaApplication.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE)).listen(
					phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}
	}

	/**
	 * release does not call this, so the host has to call it when the view goes away.
	 */
	public final void unregisterReceiver() {
		if (playReceiver != null) {
			context.unregisterReceiver(playReceiver);
		}
	}

	public final void loadImages(Activity activity, int livingID, int i) {
		imageSwitcher.loadImages(activity, livingID, i);
	}

	/**
	 * Replaces any earlier content; a null view just empties the bar.
	 */
	public final void setTopBarView(View view) {
		topView = view;
		topBar.removeAllViews();
		if (topView != null) {
			topBar.addView(view);
		}
	}

	/**
	 * Both buttons share one listener; play, pause and the callbacks change their icons only when
	 * both are set.
	 */
	public final void setPlayButtons(Button primary, Button secondary) {
		normalPlayButton = primary;
		fullscreenPlayButton = secondary;
		if (normalPlayButton != null)
			normalPlayButton.setOnClickListener(playClickListener);
		if (fullscreenPlayButton != null)
			fullscreenPlayButton.setOnClickListener(playClickListener);
	}

	public final void setSeekBars(SeekBar primary, SeekBar secondary) {
		normalSeekBar = primary;
		fullscreenSeekBar = secondary;
		if (normalSeekBar != null) {
			normalSeekBar.setOnSeekBarChangeListener(seekBarListener);
		}
		if (fullscreenSeekBar != null) {
			fullscreenSeekBar.setOnSeekBarChangeListener(seekBarListener);
		}
	}

	public final void setMusicInfo(String url, int musicID, int musicType2,
			int quality) {
		musicPath = url;
		musicId = musicID;
		musicType = musicType2;
		musicQuality = quality;
	}

	public final void markResumed() {
		paused = false;
	}

	/**
	 * Touch listeners go on the inner leaf views too, so touches on the bar's controls also reach
	 * BarTouchListener.
	 */
	public final void setBottomBarView(View view) {
		this.bottomView = view;
		bottomBar.removeAllViews();
		if (bottomView != null) {
			bottomBar.addView(view);
			bottomBar.setOnClickListener(new ContentClickListener(this));
			attachTouchListener(view);
		}
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekListener(this);

	/**
	 * Listeners are attached only when both buttons are given; onPrepared enables them.
	 */
	public final void setPrevNextButtons(Button prev, Button next) {
		prevButton = prev;
		nextButton = next;
		if (prevButton != null && nextButton != null) {
			prevButton.setOnClickListener(prevNextClickListener);
			nextButton.setOnClickListener(prevNextClickListener);
		}
	}

	private OnClickListener playClickListener = new PlayClickListener(this);

	private Button prevButton;
	private Button nextButton;

	private OnClickListener prevNextClickListener = new PrevNextClickListener(
			this);

	/**
	 * True until prepareMedia and again after releasePlayer, so an onPrepared that arrives after a
	 * release does nothing.
	 */
	private boolean stopRequested = true;

	public final boolean isPaused() {
		return paused;
	}

	public final void resetPosition() {
		playPosition = 0;
	}

	/**
	 * A new controller is made on every call; lyrics are parsed only when a lyric path was set.
	 */
	public final void loadLyrics() {
		lyricsPresenter = new LyricController(lyricsView);
		// load lyrics
		if (lyricFilePath != null) {
			LinkedList<LyricLine> lyrics = LyricParser.parse(lyricFilePath);
			lyricsPresenter.setLyrics(lyrics);
		}
	}

	public final void prepareMedia() {
		stopRequested = false;
		if (this.videoFilePath != null) {
			try {
				mPlayer = new MediaPlayer();
				if (!videoFilePath.toLowerCase().startsWith("http://")
						&& !videoFilePath.toLowerCase().startsWith("https://")) {
					bufferPercent = 100;
					File file = new File(videoFilePath);
					if (!file.exists()) {
						return;
					}
					FileInputStream inputStream = new FileInputStream(file);
					try {
						mPlayer.setDataSource(inputStream.getFD());
					} finally {
						// The descriptor may be closed once setDataSource returns, so the stream
						// is closed even when the call throws.
						inputStream.close();
					}
				} else {
					mPlayer.setDataSource(videoFilePath);
				}

				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.setOnBufferingUpdateListener(this);

				mPlayer.setScreenOnWhilePlaying(true);
				mPlayer.setOnCompletionListener(this);
				mPlayer.setOnPreparedListener(this);
				mPlayer.setOnErrorListener(this);
				mPlayer.setOnInfoListener(this);
				mPlayer.setOnSeekCompleteListener(this);
				mPlayer.setScreenOnWhilePlaying(true);
				mPlayer.setWakeMode(context, PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
				// Returns at once; onPrepared arrives later, while the UI already shows the
				// playing state under autoPlay.
				mPlayer.prepareAsync();
				if (autoPlay) {
					isPlaying = true;
					timerView.setTitleRes(R.string.play_state_playing);
					if (this.normalPlayButton != null && this.fullscreenPlayButton != null) {
						normalPlayButton
								.setBackgroundResource(R.drawable.button_playerpause_exit);
						fullscreenPlayButton
								.setBackgroundResource(R.drawable.button_playerpause);
					}
				}

			} catch (Exception e) {
				// Any failure releases the partly set-up player and leaves mPlayer null, so later
				// calls skip it.
				if (mPlayer != null) {
					mPlayer.release();
					mPlayer = null;
				}
			}
		}
	}

	/**
	 * Blocks a second release while one is in progress.
	 */
	boolean releasing = false;

	/**
	 * Detaches the player and loadTask from the fields first, so the view stops using them at
	 * once, then passes them to a ReleaseThread.
	 */
	public final void releasePlayer() {
		stopRequested = true;
		if (!releasing && (mPlayer != null)) {
			releasing = true;
			prepared = false;
			MediaPlayer p = mPlayer;
			LoadTask c = loadTask;
			mPlayer = null;
			loadTask = null;

			new ReleaseThread(MusicMp3View.this, p, c).start();
			if (this.imageSwitcher != null) {
				imageSwitcher.stopSwitching();
			}
		}
	}

	/**
	 * The MediaPlayer and the musicPath LoadTask are started independently, so either or both may
	 * run; the icons change even when neither exists.
	 */
	public final void play() {
		timerView.setTitleRes(R.string.play_state_playing);
		if (this.normalPlayButton != null && this.fullscreenPlayButton != null) {
			normalPlayButton.setBackgroundResource(R.drawable.button_playerpause_exit);
			fullscreenPlayButton.setBackgroundResource(R.drawable.button_playerpause);
		}
		if (this.mPlayer != null) {
			isPlaying = true;
			this.mPlayer.start();
			// Removing before posting keeps a single progress chain when play is called
			// repeatedly.
			handler.removeCallbacks(progressRunnable);
			handler.post(progressRunnable);
		}
		if (this.musicPath != null) {
			isPlaying = true;
			// Any previous task is cancelled before a new one starts from playPosition.
			if (loadTask != null)
				loadTask.cancel();
			loadTask = new LoadTask(MusicMp3View.this);
			loadTask.execute(new Integer[] { playPosition });
		}
		if (this.imageSwitcher != null) {
			imageSwitcher.startSwitching();
		}
	}

	/**
	 * The LoadTask is cancelled rather than paused; the next play starts a fresh one from
	 * playPosition.
	 */
	public final void pause() {
		timerView.setTitleRes(R.string.play_state_pause);
		if (this.normalPlayButton != null && this.fullscreenPlayButton != null) {
			normalPlayButton
					.setBackgroundResource(R.drawable.button_playerplay_exit);
			fullscreenPlayButton.setBackgroundResource(R.drawable.button_playerplay);
		}
		isPlaying = false;
		if (lyricFilePath != null && lyricsPresenter != null)
			lyricsPresenter.pause();

		if (mPlayer != null) {
			this.mPlayer.pause();
		}
		if (recordTrack != null) {
			recordTrack.pause();
		}
		if (accompanyTrack != null) {
			accompanyTrack.pause();
		}
		if (musicPath != null && loadTask != null) {
			loadTask.cancel();
		}
	}

	/**
	 * Touches neither the icons nor the timer view.
	 */
	public final void stop() {
		isPlaying = false;
		if (mPlayer != null) {
			mPlayer.stop();
		}
		if (loadTask != null) {
			loadTask.cancel();
		}
	}

	private OnClickListener rootClickListener = new RootClickListener(this);

	Runnable hideRunnable = new HideRunnable(this);

	Runnable progressRunnable = new ProgressRunnable(this);

	long lastTouchTime;

	Animation fadeInAnim;
	Animation fadeOutAnim;

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Ignored during the first 8000 ms of playback; the percent goes straight to the seek
		// bars, which work on a 0 to 100 scale.
		if (mp.getCurrentPosition() > 8 * 1000) {
			bufferPercent = percent;
			this.normalSeekBar.setSecondaryProgress(bufferPercent);
			this.fullscreenSeekBar.setSecondaryProgress(bufferPercent);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the UI only when playPosition is above zero; with playPosition 0 nothing changes
		// here.
		if (playPosition > 0) {
			isPlaying = false;
			playPosition = 0;
			if (this.normalSeekBar != null) {
				normalSeekBar.setProgress(0);
				fullscreenSeekBar.setProgress(0);
			}
			if (this.normalPlayButton != null && this.fullscreenPlayButton != null) {
				normalPlayButton
						.setBackgroundResource(R.drawable.button_playerplay_exit);
				fullscreenPlayButton.setBackgroundResource(R.drawable.button_playerplay);
			}
			timerView.setPosition(playPosition);
			if (lyricFilePath != null && lyricsPresenter != null)
				lyricsPresenter.reset();
		}

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false means the MediaPlayer goes on to call onCompletion.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case 701:
			if (!skipInfoStat) {
				EventLogger.logEvent(30000003, "1");
			}
			break;
		}
		return false;
	}

	/**
	 * prepared is set before the stop check, so even a released or stopped view records that
	 * preparation finished.
	 */
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		prepared = true;
		if (stopRequested || mPlayer == null) {
			return;
		}
		int duration = mPlayer.getDuration();
		timerView.setVisibility(View.VISIBLE);
		// The duration check avoids dividing by zero; for example playPosition 30000 and duration
		// 120000 give progress 25.
		if (duration > 0) {
			timerView.setPositionAndDuration(playPosition, duration);
			if (normalSeekBar != null) {
				normalSeekBar
						.setProgress((int) (playPosition * 100 / duration));
				fullscreenSeekBar
						.setProgress((int) (playPosition * 100 / duration));
			}
		}
		if (this.prevButton != null) {
			prevButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		// Only with autoPlay and the playing intent does play start the player; otherwise the play
		// icons are shown.
		if (!autoPlay || !isPlaying) {
			if (this.normalPlayButton != null && this.fullscreenPlayButton != null) {
				normalPlayButton
						.setBackgroundResource(R.drawable.button_playerplay_exit);
				fullscreenPlayButton.setBackgroundResource(R.drawable.button_playerplay);
			}
		} else {
			play();
		}
		// MediaPlayer's own wake mode covers playback from here on.
		releaseWakeLock();
		// The player is started once by play and then paused, so it is prepared and positioned
		// when the user resumes.
		if (pauseOnPrepared) {
			this.pause();
			pauseOnPrepared = false;
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

		skipInfoStat = false;
		if (lyricFilePath != null && lyricsPresenter != null)
			lyricsPresenter.pause();
		// Restarts only when the intent is to play, so a seek while paused stays paused.
		if (isPlaying && this.mPlayer != null) {
			this.mPlayer.start();
		}
	}

	/**
	 * Null means no lyrics; every lyric call checks it.
	 */
	String lyricFilePath;

	public void setListener(PlayerCallback playerCallback) {
		playerListener = playerCallback;
	}

	public void setLyricFilePath(String path) {
		lyricFilePath = path;
	}

	public void setVideoFilePath(String value) {
		videoFilePath = value;
	}


	// A fresh recording's preview (setAudioSource): the voice and the accompaniment, a track each.
	private String recordPath;
	private String accompanyPath;
	private float recordVolume;
	private float accompanyVolume;
	/**
	 * Null without a preview or when openTrack failed.
	 */
	NativeAudioTrack recordTrack;
	NativeAudioTrack accompanyTrack;

	/** Previews a fresh recording: the voice and the accompaniment files, at these volumes (0 to 1). */
	public final void setAudioSource(String record, String accompany, float recordVolume, float accompanyVolume) {
		recordPath = record;
		accompanyPath = accompany;
		this.recordVolume = recordVolume;
		this.accompanyVolume = accompanyVolume;
	}

	/** Loads the lyrics and opens the preview's tracks, which start at once with autoPlay. */
	public final void prepare() {
		loadLyrics();
		if (recordPath != null) {
			recordTrack = openTrack(recordPath, recordVolume, ActivityRegistry.recordTrackType);
			accompanyTrack = openTrack(accompanyPath, accompanyVolume, ActivityRegistry.accompanyTrackType);
			if (autoPlay) {
				start();
			}
		}
	}

	/**
	 * Returns null when the path is null or open returns a negative value; the volume is set only
	 * after a successful open.
	 */
	private static NativeAudioTrack openTrack(String path, float volume, int type) {
		NativeAudioTrack track = new NativeAudioTrack(type);
		if (path == null || track.open(path) < 0) {
			return null;
		}
		track.setVolume(volume);
		return track;
	}

	/** Plays on: the player, or the preview's tracks from where they were paused. */
	public final void start() {
		// play runs first, so a MediaPlayer or musicPath source also starts; isPlaying is set here
		// only when a preview track exists.
		play();
		if (recordTrack != null || accompanyTrack != null) {
			isPlaying = true;
			if (recordTrack != null) {
				recordTrack.resume();
			}
			if (accompanyTrack != null) {
				accompanyTrack.resume();
			}
			if (lyricsPresenter != null) {
				lyricsPresenter.resume();
			}
			handler.removeCallbacks(progressRunnable);
			handler.post(progressRunnable);
		}
	}

	/** Ends the preview's tracks. */
	public final void stopPreview() {
		// Changes no icons or lyrics; only the tracks and the playing intent.
		if (recordTrack != null) {
			recordTrack.stop();
		}
		if (accompanyTrack != null) {
			accompanyTrack.stop();
		}
		isPlaying = false;
	}

	/** Lets go of the player, the preview's tracks, the hide timer, the call listener and the wake lock. */
	public final void release() {
		// The player is detached first, then the tracks, progress updates, hide timer, call
		// listener and wake lock; the broadcast receiver stays registered.
		releasePlayer();
		if (recordTrack != null) {
			recordTrack.release();
			recordTrack = null;
		}
		if (accompanyTrack != null) {
			accompanyTrack.release();
			accompanyTrack = null;
		}
		handler.removeCallbacks(progressRunnable);
		cancelHideTimer();
		stopPhoneListener();
		releaseWakeLock();
	}
}
