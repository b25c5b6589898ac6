/*
 * Java side of a native streaming player reached through JNI. The constructor hands native code a
 * weak reference and gets back a play id. Native events come back through postEventFromNative and
 * reach the registered callback, and a status of -1 makes the player stop and release itself. Once
 * playId is INVALID_PLAY_ID, play and renderVideo refuse to run and stop skips the native stop.
 * Rendering is driven by an attached StreamVideoSurfaceView whose GL thread calls renderVideo.
 */
package com.eldanex.player;

import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class StreamingPlayer {

	static {
		// Both libraries must be loaded before native_initialize or any other native method is
		// called; this runs once, when the class is initialized.
		System.loadLibrary("ffmpeg");
		System.loadLibrary("ggmedia");
		native_initialize();
	}

	public static interface StreamingPlayerCallBack{
		public void videoStatus(int status, int playerFlag, int playId);
	}

	public static final int INVALID_PLAY_ID = -1;

	private static final String TAG = "StreamingPlayer";

	private StreamingPlayerCallBack mCallBack;
	private boolean mIsStop = false;
	private boolean mIsNoUrl = false;
	private int playId = INVALID_PLAY_ID;
	private int mPlayerFlag = -1;

	private String mUrl, mPlayingUrl = "no url";
	@SuppressWarnings("unused")
	private int mNativeContext;
	
	private StreamVideoSurfaceView m_videoView;
	
	private static int surfaceViewId = 0; 
	private boolean mForPhoneState = false; // for phone state
	/**
	 * Only stored and returned for callers; nothing in this class interprets it.
	 */
	private int mCacheVideoState = -2;
	private boolean mIsFristCreate = true;
	private boolean mNeedsVideo, mNeedsAudio;

	private void log(String msg){
		PlayerLog.d(TAG, "player-" + getPlayerFlag() + " " + msg);
	}
	
	/**
	 * 本地方法调用java层方法，通过此方法通知play状态
	 * @param weakObj
	 * @param status
	 * @param type
	 * @param data
	 * @param obj
	 */
	private static void postEventFromNative(Object weakObj, int status, int type, int data, Object obj) {
		// Native code holds only a weak reference, so a player that has been garbage collected
		// receives nothing here.
		StreamingPlayer p = (StreamingPlayer) ((WeakReference<?>) weakObj).get();

		if (p != null) {
			// A stopped player gets neither the callback nor the forced stop below.
			if (p.mIsStop) return;
			StreamingPlayerCallBack callBack = p.getStreamingPlayerCallBack();
			p.log("postEventFromNative = " + status);
			if(callBack != null){
				callBack.videoStatus(status, p.getPlayerFlag(), p.playId);
			}
			else {
				p.log("postEventFromNative streamingPlayerCallBack is null");
			}
		}else{
			PlayerLog.e(TAG, "postEventFromNative StreamingPlayer obj had been gc");
		}

		// After the callback has seen status -1, the player stops and releases itself.
		if(status == -1 && p != null){
			p.forceStop();
		}
	}

	/**
	 * 构造函数
	 * @param url			需要播放的url
	 */
	public StreamingPlayer(String url, int playerFlag, int fillBufferCount,
			int fillPlayCount, int lowBufferCount, int drainBufferCount, int drainPlayCount, String quality, String stat_param) {
		mPlayerFlag = playerFlag;
		log("StreamingPlayer, url = " + url);
		// An empty or null url is replaced with the "no url" text, which is still passed to native
		// setup and also sets mIsNoUrl.
		if(TextUtils.isEmpty(url))
			mUrl = "no url";
		else
			mUrl = url;
		mNeedsVideo = true;
		mNeedsAudio = true;
		playId = native_setup(new WeakReference<StreamingPlayer>(this), mUrl, mNeedsVideo, mNeedsAudio,
				fillBufferCount, fillPlayCount, lowBufferCount, 
				drainBufferCount, drainPlayCount, quality, stat_param);
		mPlayingUrl = mUrl;
		if(TextUtils.equals(mUrl, "no url")){
			mIsNoUrl = true;
		}
	}

	/**
	 * 回收资源
	 */
	public void release() {
		// Dropping the callback first means events arriving during native release are logged
		// rather than delivered.
		mCallBack = null;
		_release();
	}

	/**
	 * 释放资源，停止播放，不回调
	 */
	public void forceStop() {
		log("forceStop");
		stop();
		release();
	}

	@Override
	protected void finalize() {
		native_finalize();
	}

	public boolean getNoUrl() {
		return mIsNoUrl;
	}

	public boolean getPhoneState() {
		return mForPhoneState;
	}

	public int getPlayerFlag() {
		return mPlayerFlag;
	}

	public int getPlayerId() {
		return playId;
	}

	public String getPlayingUrl() {
		return mPlayingUrl;
	}

	/**
	 * 获得回调函数
	 * @return
	 */
	public StreamingPlayerCallBack getStreamingPlayerCallBack() {
		return mCallBack;
	}

	public int getVideoState() {	
		return mCacheVideoState;
	}

	public boolean hasStopped() {
		return mIsStop;
	}

	public boolean play() {
		if (playId == INVALID_PLAY_ID)
			return false;

		_play();
		return true;
	}

	/**
	 * 设置是否开启phoneState功能
	 * @param value value为true：开启phoneState
	 *              value为false: 不开启phoneState模式（默认模式）
	 */
	public void setPhoneState(boolean value) {
		mForPhoneState = value;
	}

	public void setPlayerFlag(int playerFlag) {
		this.mPlayerFlag = playerFlag;
	}

	public void setStreamingPlayerCallBack(StreamingPlayerCallBack streamingPlayerCallBack) {
		mCallBack = streamingPlayerCallBack;
	}

	public void setVideoState(int state) {
		this.mCacheVideoState = state;
	}

	public void stop() {
		// The player is marked stopped and the callback cleared before the native stop, so events
		// raised during it are dropped. The native stop runs at most once because playId is reset
		// after it.
		mIsStop = true;
		mCallBack = null;

		if (playId != INVALID_PLAY_ID) {
			_stop();
			playId = INVALID_PLAY_ID;
		}
	}
	
	public void attachSurfaceView(StreamVideoSurfaceView videoView) {
		if(videoView != null) {
			// Setting the player on the view first can stop and join a GL thread bound to another
			// player, and starts one for this player when the surface is already up.
			videoView.setStreamingPlayer(this);
			m_videoView = videoView;
		}
	}
	
	public void detachView() {
		m_videoView = null;
	}
	
	//////////////////////////////////////////////NativeMethods////////////////////////////////////////////
	private final native int native_setup(Object weakThis,
			String url, boolean bVideo, boolean bAudio,
			int fillBufferCount, int fillPlayerCount, int lowBufferCount,
			int drainBufferCount, int drainPlayCount, String qualityStat, String suburl_stat);

	//关闭底层，释放资源
	private final native void native_finalize();
	private final native void _play();
	private final native void _stop();
	private final native void _release();
	private final native int _renderVideo();
	//设置view显示大小，根据此大小适当调整画面
	public native void setViewSize(int width, int height);
	//只开启或关闭视频通道
	public native boolean enableVideoChannel(boolean enable);

	public native boolean enableAudioChannel(boolean enable);
	
	private static final native void native_initialize();
	
	public native boolean isPlaying();
	public native void mute();
	public native void unmute();
	
	public int renderVideo() {
		// The GL render loop treats -1 as a cue to sleep for 50 ms.
		if (playId == INVALID_PLAY_ID)
			return -1;
		return _renderVideo();
	}
}
