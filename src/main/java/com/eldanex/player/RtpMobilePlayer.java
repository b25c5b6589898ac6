/*
 * Wraps a native media player as a single shared instance. Loading the class loads the ffmpeg and
 * mediaplayer libraries. getInstance creates the native player and starts an RtpAudioPlayer thread
 * that pulls decoded PCM through getAudioData. Most public methods pass their arguments straight
 * to a native method. playerPlay and playerPause toggle both the Java audio pause flag and the
 * native listen state. closePlayer stops audio output and the native session. releasePlayer ends
 * the audio thread, frees the native player and clears the shared instance, so the next
 * getInstance builds a fresh one.
 */
package com.eldanex.player;

import com.eldanex.client.room.packet.AudioConfig;
import com.eldanex.client.room.packet.VideoConfig;

public class RtpMobilePlayer {
	
	private RtpAudioPlayer audio;
	/**
	 * Set to true by closePlayer. Once true, stopRenderVideo skips its native call and
	 * releasePlayer does not close a second time.
	 */
	private boolean isStop = false;
	private boolean isViewConfig = false;
	private StreamingPlayerCallBack playerCallBack;
	private final static String TAG = "RtpMobilePlayer";
	/**
	 * The shared instance; it is package-visible and reset to null by releasePlayer.
	 */
	static RtpMobilePlayer mobilePlayer = null;
	
	static{

		// Both libraries load once, when the class initializes, before any native method here can
		// be called. A missing library throws UnsatisfiedLinkError at that point.
		System.loadLibrary("ffmpeg");
		System.loadLibrary("mediaplayer");
	}

	private RtpMobilePlayer()
	{
		
		// Native init runs before the audio thread starts, because that thread calls RenderAudio
		// through getAudioData straight away.
		nativePlayerInit();
		initAudio();
	}
	
	public static RtpMobilePlayer getInstance()
	{
		// The instance is created on the first call. After releasePlayer, the next call creates a
		// new native player and a new audio thread.
		if (mobilePlayer == null) {
			
			mobilePlayer = new RtpMobilePlayer();
		}
		return mobilePlayer;
	}
	
	public void releasePlayer()
	{
		// Ends the audio loop; the audio thread releases its AudioTrack when it exits. The native
		// player is freed only after that thread has left getAudioData.
		if (audio != null) {
					
			audio.release();
			try {
				audio.join();
			} catch (InterruptedException e) {
			}
		}
		
		// If closePlayer has already run, this step is skipped so nativeClose is not called again.
		if (!isStop) {
			
			closePlayer();
		}

		nativePlayerRelease();
		
		mobilePlayer = null;
	}
	
	private native void nativePlayerInit();
	
	private native void nativePlayerRelease();
	
	private native boolean nativePlayerIsCreated();
	
	public native boolean SetRadioMicListenState(boolean isListen);

	private native int RenderVideo(int position);
	
	private native void StopRenderVideo(int position);
	
	private native void SetUserSessionKey(long userID);
	
	private native boolean GetRadioMicListenState();
	
	private native void SetMicCount(byte appId , short subId);
	
	private native int RenderAudio(byte[] audioData, int length);
	
	private native void SetViewSize(int position, int width, int height);
	
	private native boolean SetCmsAddr(byte appId,short subId, String cmsAddr,int cmsPort);
	
	private native boolean GetSpeakerInfo(byte appId, short subId, long userId, long channelId, long micId);
	
	private native boolean SetSpeakerInfo(byte appId, short subId, long userId, long channelId, long micId);

	private native void SetAudioConfig(byte appId, short rtpSessionId, byte rtpChannelCount, int rtpSampleRate, short rtpBytesPerSampleUncompress, 
			short rtpPeriodSize, short rtpFrameSize,
			short rtpBytesPerSampleCompress);

	private native boolean GetCmsLoginState(byte appId,short subId);
	
	private native void SetVideoConfig(byte appId,short subId,byte pixcelForamt,short compressType, short anEncodeWidth,short anEncodeHeight,short anMaxFrameRate,byte renderMode);
	
	private native boolean GetDevPlayState(byte appId, short subId, byte playType);
	private native void SetDevPlayState(byte appId, short subId, byte playType, boolean playState);

	private native void ResumeRenderVideo();
	private native long GetCurrentSpeaker(byte appId, short subId);
	private native void nativePlayerCreate(long userId,long roomId,String cmsAddr , String rtpAddr,int rtpPort);	
	private native void nativeClose();
	/**
	 * The config's six fields are passed, in order, as the six native parameters that follow
	 * subId.
	 */
	public void setVideoConfig(byte appId, short subId, VideoConfig config)
	{
		SetVideoConfig(appId,subId,config.pixelFormat, config.compressType, config.width,
				config.height, config.frameRate, config.renderMode);
	}
	
	public long getCurrentSpeaker(byte appId, short subId)
	{
		return GetCurrentSpeaker(appId,subId);
	}

	public void resumeRenderVideo()
	{
		ResumeRenderVideo();
	}
	
	public boolean isCreate()
	{
		return nativePlayerIsCreated();
	}
	
	public void playerCreate(long sessionId, long adminId,String cmsAddr , String rtpAddr,int rtpPort) 
	{
		// sessionId fills the native userId parameter and adminId fills roomId.
		nativePlayerCreate(sessionId, adminId,cmsAddr,rtpAddr,rtpPort);
	}
	
	/**
	 * subId goes into the native session-id slot; the config's six fields fill the six
	 * remaining parameters in order.
	 */
	public void setAudioConfig(byte appId,short subId,AudioConfig config)
	{
		SetAudioConfig(appId, subId, config.channelCount, config.sampleRate, config.uncompressedSampleBytes,
				config.periodSize, config.frameSize, config.compressedSampleBytes);
	}
	
	public boolean isViewSizeConfig() {
		
		return isViewConfig;
	}
	public void setDevPlayState(byte appId, short subId, byte playType, boolean playState) {
		SetDevPlayState(appId, subId, playType, playState);
	}
	
	public boolean getDevPlayState(byte appId, short subId, byte playType) {
		return GetDevPlayState(appId, subId, playType);
	}

	public void initPlayer(byte appId,short subId,String cmsAddr,int cmsPort,long userId)
	{
		// The session key is set before the CMS address. SetCmsAddr's boolean result is dropped
		// here; setCmsAddr returns it.
		SetUserSessionKey(userId);
		SetCmsAddr(appId,subId,cmsAddr, cmsPort);
	}
	
	public boolean setCmsAddr(byte appId, short subId, String cmsAddr,int cmsPort)
	{
		return SetCmsAddr(appId,subId, cmsAddr, cmsPort);
	}
	
	public boolean getLoginState(byte appId,short subId){
		return GetCmsLoginState(appId,subId);
	}
	
	private void initAudio() {
		
		audio = new RtpAudioPlayer(this);
		audio.initAudio();
		isStop = false;
		// The thread starts only after audio.initAudio, because run calls play on the AudioTrack
		// that initAudio creates.
		audio.start();
	}

	public boolean isPlayerStop()
	{
		return isStop;
	}
	
	public void setViewSize(int position, int width, int height)
	{
		SetViewSize(position, width, height);
	}
	
	@SuppressWarnings("unused")
	public void playAudio(byte[] audioData, int length)
	{
	}
	
	/**
	 * The audio thread calls this in its loop. A positive byte count is written to the AudioTrack;
	 * zero or less makes the thread wait 15 ms.
	 */
	public int getAudioData(byte[] audioData, int length)
	{
		return RenderAudio(audioData, length);
	}
	
	@SuppressWarnings("unused")
	public void playerStateCallBack(int status, int errorId)
	{
		// Does nothing when no callback is registered; otherwise it passes the status and error id
		// unchanged to videoStatus.
		if (playerCallBack != null) {
			
			playerCallBack.videoStatus(status, errorId);
		}
	}
	
	public void setPlayerCallBack(StreamingPlayerCallBack playerCallBack) {
		
		this.playerCallBack = playerCallBack;
	}	

	public int renderVideo(int position)
	{
		return RenderVideo(position);
	}
	
	public void stopRenderVideo(int position)
	{
		// After closePlayer has run, the native stop-render call is skipped.
		if (!isStop) {			
			StopRenderVideo(position);
		}
	}
	
	public void setMicCount(byte appId,short subId)
	{
		SetMicCount(appId, subId);
	}

	public boolean getSpeakerInfo(byte appId,short subId,long userId, long channelId, long micId)
	{
		return GetSpeakerInfo(appId, subId, userId, channelId, micId);  
	}
	
	public boolean setSpeakerInfo(byte appId,short subId,long userId, long channelId, long micId)
	{
		return SetSpeakerInfo(appId, subId, userId, channelId, micId);  
	}
	
	public boolean getPlayerState()
	{
		return GetRadioMicListenState();
	}
	
	public boolean playerPlay() {
		// The audio flag changes first, so the thread stops or resumes writing. The returned value
		// is only the native listen-state result.
		audio.setAudioPause(false);
		return this.SetRadioMicListenState(true);
	}

	public boolean playerPause() {
		audio.setAudioPause(true);
		return this.SetRadioMicListenState(false);
	}
	
	public void closePlayer()
	{
		// The flag is set before stopping, so later stopRenderVideo calls are skipped. audioStop
		// also ends the audio loop, and the thread releases its track when it exits.
		isStop = true;
		if (audio != null) {
			audio.audioStop();
		}
		nativeClose();
	}
}
