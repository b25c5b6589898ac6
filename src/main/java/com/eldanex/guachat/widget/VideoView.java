/*
 * Plays a video file or http(s) URL through a MediaPlayer drawn on a SurfaceView, with top and
 * bottom control bars that fade out three seconds after being shown, a lyric view and an optional
 * accompaniment track. Playback follows the surface: surfaceCreated creates or rebinds the player
 * and starts prepareAsync, onPrepared sizes the surface and plays when autoPlay and playing are
 * both set, and surfaceDestroyed saves the position and hands the player to a release thread. The
 * flags playing, prepared, releasing and surfaceDetached are shared by these callbacks and the
 * public play, pause, stop and release methods. setRootView must be called before the surface is
 * created, since surfaceCreated reads rootFrame, and nothing plays unless setVideoFilePath was
 * called by then.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build.VERSION;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.LyricLine;
import com.eldanex.guachat.stat.EventLogger;
import com.eldanex.guachat.util.LyricParser;
import com.eldanex.guachat.util.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义View，控制视频的播放
 */
public class VideoView extends FrameLayout implements
		SurfaceHolder.Callback, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {
	private Context context;

	private SurfaceView surfaceView = null;
	private SurfaceHolder surfaceHolder = null;
	private Button topPlayButton;
	private Button bottomPlayButton;
	private Button prevButton;
	private Button nextButton;
	MediaPlayer player;

	private String videoPath;
	int position;
	int bufferPercent;
	private int videoWidth = 0;
	private int videoHeight = 0;
	private boolean portrait = true;

	public boolean surfaceReady = false;

	Handler handler = new Handler();
	boolean playing = false;
	public boolean prepared = false;
	private boolean completed = false;
	private boolean surfaceDetached = true;
	private boolean buffering = false;

	String lyricPath;// 歌词文件路径
	public ViewLyricsKLOK2 lyricsView;// 显示歌词的视图
	boolean lyricsEnabled = false;// 是否显示歌词
	int lyricX;
	int lyricY;
	int maxHeight;
	String lyricSource;
	private LyricLoadTask lyricTask;

	private View topContent;
	private View bottomContent;
	FrameLayout topBar;// 视频上部的控制条
	FrameLayout bottomBar;// 视频下部的控制条
	TimerView timerView;
	LyricController lyricController;

	private boolean autoPlay = true;
	private FrameLayout rootFrame;
	PlayerCallback listener;

	PhoneCallListener phoneListener = null;

	private FrameLayout inflatedView;

	boolean fullScreen = false;

	private PowerManager.WakeLock wakeLock;
	int savedPosition;// SavedPosition Video

	// OnBufferingUpdateListener
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The buffer level (0 to 100) is shown as the secondary progress of both bars; only
		// topSeekBar is checked, so setSeekBars is expected to supply both bars together.
		bufferPercent = percent;
		if (topSeekBar != null) {
			topSeekBar.setSecondaryProgress(bufferPercent);
			bottomSeekBar.setSecondaryProgress(bufferPercent);
		}
	}

	// OnCompletionListener 控制播放的状态
	public void onCompletion(MediaPlayer mp) {
		// position is zero before any progress has been recorded and after a completion has been
		// handled, so a completion at position 0 changes nothing.
		if (position > 0) {
			playing = false;
			completed = true;
			position = 0;
			if (topSeekBar != null) {
				topSeekBar.setProgress(0);
				bottomSeekBar.setProgress(0);
			}
			if (topPlayButton != null && bottomPlayButton != null) {
				topPlayButton
						.setBackgroundResource(R.drawable.button_playerplay_exit);
				bottomPlayButton
						.setBackgroundResource(R.drawable.button_playerplay);
			}

			if (lyricPath != null && lyricController != null) {// lyric display control
				lyricController.reset();
			}
		}
	}

	// OnErrorListener
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells MediaPlayer the error was not handled, which makes it call
		// onCompletion next.
		return false;
	}

	/**
	 * Static, so it is shared by every VideoView instance; onSeekComplete clears it, and while it
	 * is true buffering starts are neither logged nor flagged.
	 */
	public static boolean seeking = false;

	// OnInfoListener
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (!seeking) {
				EventLogger.logEvent(30000003, "1");// 计次
				buffering = true;
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			buffering = false;
			break;
		default:
			break;
		}
		return false;
	}

	// OnPreparedListener
	public void onPrepared(MediaPlayer mp) {
		// A prepare that finishes after the surface was destroyed or the player was released is
		// ignored, leaving prepared false.
		if (surfaceDetached || player == null)
			return;
		prepared = true;
		videoWidth = player.getVideoWidth();
		videoHeight = player.getVideoHeight();
		// A square video counts as landscape; landscape with lyrics enabled tells the listener to
		// change layout before the surface is sized.
		portrait = videoHeight > videoWidth;
		if (!portrait && lyricsEnabled && listener != null) {
			listener.onLayoutChanged(lyricsEnabled);
		}
		adjustVideoSize();
		int duration = player.getDuration();

		timerView.setVisibility(View.VISIBLE);
		if (duration > 0) {
			timerView.setPositionAndDuration(position, duration);
			if (topSeekBar != null) {
				// Seek bar progress is a percentage: position 30000 ms of a 120000 ms duration
				// gives 30000*100/120000 = 25.
				topSeekBar.setProgress(position * 100 / duration);
				bottomSeekBar.setProgress(position * 100 / duration);
			}
		}
		if (prevButton != null) {
			prevButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		// surfaceCreated sets playing when autoPlay is on, so in that case preparation flows
		// straight into play; otherwise the buttons show the play icon.
		if (this.autoPlay && this.playing) {
			play();
		} else {
			if (topPlayButton != null && bottomPlayButton != null) {
				topPlayButton
						.setBackgroundResource(R.drawable.button_playerplay_exit);
				bottomPlayButton
						.setBackgroundResource(R.drawable.button_playerplay);
			}
		}
		// The screen wake lock taken in initViews is given up once a preparation completes.
		releaseWakeLock();
	}

	// OnSeekCompleteListener
	public void onSeekComplete(MediaPlayer mp) {
		seeking = false;
		if (lyricPath != null && lyricController != null) {
			lyricController.resume();
		}
		// Playback restarts after a seek only when playing is set, so a seek while paused stays
		// paused.
		if (playing) {
			player.start();
		}
		if (lyricSource != null) {
			// A lyric task that has finished loading is moved to the new position; otherwise a new
			// task loads lyrics starting from it.
			if (lyricTask != null && lyricTask.ready) {
				lyricTask.seekTo(mp.getCurrentPosition());
			} else {
				lyricTask = new LyricLoadTask(this);
				lyricTask.execute(mp.getCurrentPosition());
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	// OnVideoSizeChangedListener
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	public void setListener(PlayerCallback listener) {
		this.listener = listener;
	}

	public void setLyricFilePath(String lyricFileName) {
		lyricPath = lyricFileName;
	}

	public void setRootView(FrameLayout view) {
		rootFrame = view;
	}

	public void setVideoFilePath(String path) {
		videoPath = path;
	}

	// SurfaceHolder.Callback
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	// SurfaceHolder.Callback
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		surfaceDetached = false;
		// The root frame's size and the visible window height are read only on the first surface
		// creation, since videoLayoutWidth stays non-zero afterwards; adjustVideoSize uses them as
		// bounds.
		if (videoLayoutWidth == 0) {
			videoLayoutWidth = rootFrame.getWidth();
			layoutHeight = rootFrame.getHeight();
			Rect frame = new Rect();
			((Activity) context).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			screenHeight = frame.height();
		}
		if (surfaceHolder == null || videoPath == null)
			return;
		try {
			// Below API 14 a new player is built on every surface creation; from API 14 a new one
			// is built only when none exists or the source is local, so a remote player survives a
			// destroyed surface.
			if (VERSION.SDK_INT < 14 || (this.player == null || isLocalSource())) {
				player = new MediaPlayer();
			}
			// A local file is read through its descriptor and counts as fully buffered; a missing
			// file makes the method return quietly with surfaceReady already set and no player
			// prepared.
			if (isLocalSource()) {
				bufferPercent = 100;
				File file = new File(videoPath);
				if (!file.exists()) {
					return;
				}
				FileInputStream fis = new FileInputStream(file);
				try {
					player.setDataSource(fis.getFD());
				} finally {
					// The stream is closed once setDataSource has returned, and also if that call
					// throws.
					fis.close();
				}
			} else if (VERSION.SDK_INT < 14 || hardwareDecode) {
				player.setDataSource(videoPath);
			}
			// hardwareDecode starts true and is cleared at the end of each successful pass, so the
			// first remote creation sets the data source and prepares, while later creations on
			// API 14+ only rebind the display to the existing player and mark it prepared.
			if (VERSION.SDK_INT >= 14 && !hardwareDecode && !isLocalSource()) {
				// 已准备好的播放器只需重新绑定显示
				prepared = true;
				player.setDisplay(surfaceHolder);
				if (autoPlay) {
					play();
				}
			} else {
				player.setDisplay(surfaceHolder);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setOnCompletionListener(this);
				player.setOnPreparedListener(this);
				player.setOnErrorListener(this);
				player.setOnVideoSizeChangedListener(this);
				player.setOnInfoListener(this);
				player.setOnBufferingUpdateListener(this);
				player.setOnSeekCompleteListener(this);
				player.setScreenOnWhilePlaying(true);
				player.prepareAsync();
			}
			if (autoPlay) {
				playing = true;
				timerView.setTitleRes(R.string.play_state_playing);
				if (topPlayButton != null && bottomPlayButton != null) {
					topPlayButton
							.setBackgroundResource(R.drawable.button_playerpause_exit);
					bottomPlayButton
							.setBackgroundResource(R.drawable.button_playerpause);
				}
			}
			// Reached only when nothing above threw; any exception skips this line and is
			// swallowed by the catch.
			hardwareDecode = false;
		} catch (Exception e) {
		}
	}

	// SurfaceHolder.Callback
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			// The position is saved so that play can seek back to it once the player is ready
			// again.
			savedPosition = player.getCurrentPosition();
		}
		surfaceDetached = true;
		// While releasing is set, neither this method nor release hands off the player again;
		// below API 14 the field is cleared, while from API 14 it keeps pointing at the player so
		// the next surfaceCreated can reuse it.
		if (!releasing && player != null) {
			releasing = true;
			prepared = false;
			MediaPlayer mp = player;
			LyricLoadTask task = lyricTask;
			if (VERSION.SDK_INT < 14) {
				player = null;
			}
			lyricTask = null;
			new SurfaceReleaseThread(this, mp, task).start();
		}
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public VideoView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * 给所有子视图设置触摸监听
	 */
	private void attachTouchListener(View view) {
		// Recurses through view groups and puts touchListener only on leaf views; the groups
		// themselves get none.
		if (view instanceof ViewGroup) {
			ViewGroup v = (ViewGroup) view;
			int childCount = v.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = v.getChildAt(i);
				attachTouchListener(child);
			}
		} else {
			view.setOnTouchListener(touchListener);
		}
	}

	private void initViews() {
		inflatedView = (FrameLayout) LayoutInflater.from(context).inflate(
				R.layout.video_view, null);
		addView(inflatedView);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		topBar = (FrameLayout) findViewById(R.id.top_bar_layout);
		timerView = (TimerView) findViewById(R.id.timer_view);
		timerView.setVisibility(View.GONE);
		lyricsView = (ViewLyricsKLOK2) findViewById(R.id.lyricsView);
		bottomBar = (FrameLayout) findViewById(R.id.bottom_bar_layout);
		inflatedView.setOnClickListener(rootClickListener);
		surfaceHolder = this.surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
		fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
		fadeOut.setAnimationListener(new VideoFadeOutListener(this));
		// The hide countdown starts at construction, so the bars fade out three seconds after the
		// view is created unless shown again.
		scheduleHide();
		// lyricPath is still null here, so no lyrics are parsed until initLyricController is
		// called again after setLyricFilePath.
		initLyricController();
		TelephonyManager mgr = (TelephonyManager) GuaGuaApplication.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new PhoneCallListener(this);
		// Call-state listening is registered on the application's TelephonyManager and stays
		// active until stopPhoneListening.
		mgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ON_AFTER_RELEASE, "MyActivity");
		// The screen-bright lock is held from construction until releaseWakeLock runs.
		wakeLock.acquire();
	}

	Animation fadeIn;
	Animation fadeOut;

	// TouchListener
	View.OnTouchListener touchListener = new ControlsTouchListener(this);

	boolean hiding = false;

	/**
	 * 淡入显示上下控制条
	 */
	void showControls() {
		// The bottom bar's visibility stands for both bars; showing them restarts the three-second
		// hide countdown.
		if (bottomBar.getVisibility() != View.VISIBLE) {
			scheduleHide();
			bottomBar.clearAnimation();
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.startAnimation(fadeIn);
			topBar.clearAnimation();
			topBar.setVisibility(View.VISIBLE);
			topBar.startAnimation(fadeIn);
		}
	}

	/**
	 * 淡出隐藏上下控制条
	 */
	void hideControls() {
		// hiding blocks a second fade-out from starting while one is running, and the pending
		// auto-hide is cancelled so it cannot fire during the fade.
		if (!hiding && bottomBar.getVisibility() != View.GONE) {
			cancelHide();
			hiding = true;
			bottomBar.startAnimation(fadeOut);
			topBar.startAnimation(fadeOut);
		}
	}

	Timer hideTimer;
	private TimerTask hideTask;

	final void scheduleHide() {
		// Cancelling first keeps at most one timer and task pending; the task runs on the Timer's
		// own background thread after 3000 ms, not on the UI thread.
		cancelHide();
		this.hideTask = new HideControlsTask(this);
		hideTimer = new Timer();
		hideTimer.schedule(this.hideTask, 3000L);
	}

	final void cancelHide() {
		if (this.hideTask != null) {
			this.hideTask.cancel();
			this.hideTask = null;
		}
		if (this.hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
	}

	final void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			// Cleared after release so later calls do nothing.
			wakeLock = null;
		}
	}

	private boolean isLocalSource() {
		if (!videoPath.toLowerCase().startsWith("http://")
				&& !videoPath.toLowerCase().startsWith("https://")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 停止监听来电状态
	 */
	void stopPhoneListening() {
		if (phoneListener != null) {
			((TelephonyManager) GuaGuaApplication.getInstance().getSystemService(
					Context.TELEPHONY_SERVICE)).listen(phoneListener,
					PhoneStateListener.LISTEN_NONE);
			phoneListener = null;
		}
	}

	SeekBar topSeekBar;
	SeekBar bottomSeekBar;

	// play seekBar
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

	private View.OnClickListener playClickListener = new VideoPlayClickListener(this);

	private View.OnClickListener navClickListener = new NavClickListener(this);

	public final void setPlayButtons(Button topButton, Button bottomButton) {
		topPlayButton = topButton;
		bottomPlayButton = bottomButton;
		if (topPlayButton != null) {
			topPlayButton.setOnClickListener(playClickListener);
		}
		if (bottomPlayButton != null) {
			bottomPlayButton.setOnClickListener(playClickListener);
		}
	}

	public final void setSeekBars(SeekBar top, SeekBar bottom) {
		topSeekBar = top;
		bottomSeekBar = bottom;
		if (topSeekBar != null) {
			topSeekBar.setOnSeekBarChangeListener(seekListener);
		}
		if (bottomSeekBar != null) {
			bottomSeekBar.setOnSeekBarChangeListener(seekListener);
		}
	}

	public final void setLyricInfo(String path, int x, int y, int height) {
		lyricSource = path;
		this.lyricX = x;
		this.lyricY = y;
		this.maxHeight = height;
	}

	public final void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public final void disableLyrics() {
		lyricsEnabled = false;
	}

	public final void setTopView(View view) {
		topContent = view;
		topBar.removeAllViews();
		if (topContent != null) {
			topBar.addView(view);
		}
	}

	public final void setBottomView(View view) {
		bottomContent = view;
		bottomBar.removeAllViews();
		if (bottomContent != null) {
			bottomBar.addView(view);
			// The bottom bar takes clicks itself, and every leaf of the new view gets the touch
			// listener.
			bottomBar.setOnClickListener(new BottomBarClickListener(this));
			attachTouchListener(view);
		}
	}

	public final void setNavButtons(Button previousButton, Button nextButton) {
		prevButton = previousButton;
		this.nextButton = nextButton;
		// Listeners are attached only when both buttons are given.
		if (prevButton != null && this.nextButton != null) {
			prevButton.setOnClickListener(navClickListener);
			this.nextButton.setOnClickListener(navClickListener);
		}
	}

	public final boolean isLyricsEnabled() {
		return lyricsEnabled;
	}

	public final boolean isPortrait() {
		return portrait;
	}

	public final boolean isPlaying() {
		return playing;
	}

	Runnable progressUpdater = new ProgressUpdater(this);

	public final void initLyricController() {
		this.lyricController = new LyricController(this.lyricsView);
		if (lyricPath != null) {
			LinkedList<LyricLine> lyrics = LyricParser.parse(lyricPath);
			lyricController.setLyrics(lyrics);
		}
	}

	boolean hardwareDecode = true;

	public final void release() {
		// surfaceDetached is set first so a later onPrepared is ignored; unlike surfaceDestroyed,
		// the player field is cleared on every API level and the accompaniment is released as
		// well.
		surfaceDetached = true;
		if (releasing || player == null) {
			return;
		}
		releasing = true;
		prepared = false;
		if (accompanyTask != null) {
			accompanyTask.release();
		}
		MediaPlayer mp = player;
		LyricLoadTask task = lyricTask;
		player = null;
		lyricTask = null;
		new PlayerReleaseThread(this, mp, task).start();
	}

	public final void releaseAsync() {
		new VideoReleaseThread(this).start();
	}

	boolean releasing = false;

	public final void play() {
		if (player == null) {
			return;
		}
		// Called before preparation, this only sets playing and the buttons; the actual start
		// happens when onPrepared sees autoPlay and playing.
		timerView.setTitleRes(R.string.play_state_playing);
		if (topPlayButton != null && bottomPlayButton != null) {
			topPlayButton
					.setBackgroundResource(R.drawable.button_playerpause_exit);
			bottomPlayButton
					.setBackgroundResource(R.drawable.button_playerpause);
		}
		playing = true;
		completed = false;

		if (prepared) {
			if (useSystemPlayer) {
				player.start();
				if (accompanyTask != null) {
					// With an accompaniment, the video track plays at recordVolume and the
					// accompaniment starts from the video's current position.
					player.setVolume(recordVolume, recordVolume);
					accompanyTask.start(player.getCurrentPosition());
				}
				if (savedPosition != 0) {
					// savedPosition is reapplied only below API 14 or for local files; on API 14+
					// a remote player is rebound rather than recreated, so no seek is issued, and
					// the value is cleared either way.
					if (VERSION.SDK_INT < 14 || isLocalSource()) {
						player.seekTo(savedPosition);
					}
				}
				savedPosition = 0;
				handler.post(progressTask);
				// A running lyric task is cancelled and a fresh one starts at the current playback
				// position.
				if (lyricSource != null) {
					if (lyricTask != null) {
						lyricTask.cancel();
					}
					lyricTask = new LyricLoadTask(this);
					lyricTask.execute(player.getCurrentPosition());
				}
			} else {
				pause();
			}
		}
	}

	private Runnable progressTask = new ProgressUpdater(this);

	private View.OnClickListener rootClickListener = new VideoRootClickListener(this);

	int videoLayoutWidth = 0;
	int layoutHeight = 0;
	int screenHeight = 0;

	boolean useSystemPlayer = true;

	public final void pause() {
		timerView.setTitleRes(R.string.play_state_pause);
		if (topPlayButton != null && bottomPlayButton != null) {
			topPlayButton
					.setBackgroundResource(R.drawable.button_playerplay_exit);
			bottomPlayButton
					.setBackgroundResource(R.drawable.button_playerplay);
		}
		playing = false;
		if ((player != null) && (player.isPlaying())) {
			player.pause();
		}
		if (accompanyTask != null) {
			accompanyTask.pause();
		}
		if ((lyricSource != null) && (lyricTask != null)) {
			lyricTask.cancel();
			lyricTask = null;
		}
	}

	public final void stop() {
		playing = false;
		// Only a prepared player is stopped; afterwards prepared is false, so play changes the
		// flags and buttons but does not start the player until it is prepared again.
		if (player != null && prepared) {
			if (player.isPlaying()) {
				player.pause();
			}
			player.stop();
			prepared = false;
		}
		if (lyricTask != null) {
			lyricTask.cancel();
			lyricTask = null;
		}
	}

	public final void adjustVideoSize() {
		// Does nothing until onPrepared has recorded non-zero video dimensions.
		if (player == null || videoWidth == 0 || videoHeight == 0) {
			return;
		}
		int maxWidth = videoLayoutWidth;
		int maxHeight = layoutHeight;
		// With lyrics, portrait uses the screen width and visible display height, and landscape
		// swaps the screen's height and width as the bounds; otherwise the root frame's size is
		// used.
		if (portrait && lyricsEnabled) {
			maxWidth = ScreenUtils.getScreenWidth();
			maxHeight = screenHeight;
		} else {
			if (!portrait && lyricsEnabled) {
				maxWidth = ScreenUtils.getScreenHeight();
				maxHeight = ScreenUtils.getScreenWidth();
			}
		}
		// Fits to the width, then to the height if too tall, with integer division: a 1280x720
		// video in a 1080x1920 box gives 1080x607; a 720x1280 video in 1080x600 gives height 1920,
		// clamped to 600 with width 720*600/1280 = 337.
		int actualWidth = maxWidth;
		int actualHeight = videoHeight * maxWidth / videoWidth;
		if (actualHeight > maxHeight) {
			actualHeight = maxHeight;
			actualWidth = videoWidth * maxHeight / videoHeight;
		}
		ViewGroup.LayoutParams surfaceLp = surfaceView.getLayoutParams();
		surfaceLp.width = actualWidth;
		surfaceLp.height = actualHeight;
		surfaceView.setLayoutParams(surfaceLp);
		surfaceView.requestLayout();
		// The view itself takes the full bounds while the surface inside it takes the fitted size.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = maxWidth;
		lp.height = maxHeight;
		this.setLayoutParams(lp);
		requestLayout();
	}

	// A local MV's accompaniment, played beside its video (setVideoInfo), and the video's volume.
	PlayerTask accompanyTask;
	private float recordVolume = 1f;

	/**
	 * A local MV whose video carries the voice: its accompaniment file, how many milliseconds the
	 * voice comes after the accompaniment, and the two volumes (0 to 1).
	 */
	public final void setVideoInfo(String accompanyPath, int recordOffset, float accompanyVolume, float recordVolume) {
		accompanyTask = new PlayerTask(this, accompanyPath, recordOffset, accompanyVolume);
		this.recordVolume = recordVolume;
	}
}
