/*
 * Thread that plays streamed PCM audio. Each pass of the loop pulls up to 8192 bytes from
 * RtpMobilePlayer.getAudioData and writes them to a 48 kHz, stereo, 16-bit AudioTrack in streaming
 * mode. initAudio must run before start, because run calls play on the track that initAudio
 * creates. release or audioStop ends the loop, and run then releases the track.
 */
package com.eldanex.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class RtpAudioPlayer extends Thread {
	
	private volatile boolean isPause;
	private AudioTrack audioTrack;
	private volatile boolean isRunning;
	private byte[] aszPackBuff;
	
	private RtpMobilePlayer rtpMobilePlayer;
	/**
	 * Number of bytes requested on each pull; it is also the size of aszPackBuff.
	 */
	private int anRequirLength = 8192;
	
	public RtpAudioPlayer(RtpMobilePlayer rtpMobilePlayer)
	{
		this.rtpMobilePlayer = rtpMobilePlayer;
	}

	@Override
	public void run() {
		
		audioTrack.play();
		while(isRunning){
			int len = rtpMobilePlayer.getAudioData(aszPackBuff, anRequirLength);
			
			// While paused, data is still pulled on every pass but thrown away, and the loop then
			// waits a second.
			if (!isPause) {
				if (len > 0) {
					audioTrack.write(aszPackBuff, 0, len);
				}else{
					//暂无数据，稍候再取
					audioSleep(15);
				}
			} else {
				
				audioSleep(1000);
			}
		}
		if (audioTrack != null) {
			audioTrack.release();
			audioTrack = null;	
		}
	}
	
	public void audioStop()
	{
		if (audioTrack != null) {
			
			audioTrack.stop();
		}
		isRunning = false;
	}

	private void audioSleep(long milliseconds) {
		try {
			sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public boolean isAudioPause() {
		
		return isPause;
	}

	public void initAudio() {
		isRunning = true;
		isPause = false;
		aszPackBuff = new byte[anRequirLength];
		
		// The minimum buffer size for this format becomes the track's buffer, so write blocks once
		// that buffer is full.
		int bufferSize = AudioTrack.getMinBufferSize(48000,
				AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);

		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 48000,
				AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize, AudioTrack.MODE_STREAM);
	}
	
	public void setAudioPause(boolean mode)
	{
		isPause = mode;
	}

	public void release() {
		isRunning = false;
	}
}
