package guagua.cl.nativejni;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import guagua.cl.nativejni.decoder.NativePlayer;

import java.util.Vector;

/**
 * One audio track of a recording screen (the accompaniment or the original singing): the file is
 * decoded by NativePlayer and played through an AudioTrack on a thread of its own. Each decoded
 * buffer also goes to the merger (the recorder, which mixes it into the recording). The play
 * position runs with the clock while the track plays. When the decoder reaches the end of the
 * file, or the position its length, the handler gets a message whose Bundle holds the track's type
 * as "trackFlag".
 */
public class NativeAudioTrack implements Runnable {

	/** Takes the decoded samples of the accompaniment while it plays. */
	public interface MergerInterface {
		void merge(byte[] data, int size);
	}

	/** What the track is and the format its file decodes to. */
	public static class TrackInfo {
		public int trackType;
		public String path;
		public int sampleRate;
		public int channels;
		/** Length in milliseconds, 0 when the decoder does not know it. */
		public int duration;
	}

	public final TrackInfo info = new TrackInfo();
	private final NativePlayer player = new NativePlayer();
	private Handler handler;
	private MergerInterface merger;
	private AudioTrack audioTrack;
	private Thread thread;
	private volatile boolean paused;
	private volatile boolean stopped;
	private boolean opened;
	private long playedMs;
	private long resumedAt;
	private float volume = 1f;

	public NativeAudioTrack(int trackType) {
		info.trackType = trackType;
	}

	/** Opens the file for decoding: 0 or more, or below 0 when it can't be decoded. */
	public int open(String path) {
		info.path = path;
		int handle = player.setNativeDataSource(path, 0);
		if (handle < 0) {
			return handle;
		}
		opened = true;
		player.dataOffset = handle;
		info.sampleRate = player.getSamplingRate(handle);
		info.channels = player.getChannelCount(handle);
		info.duration = player.getDuration(handle);
		return handle;
	}

	public int getSampleRate() {
		return info.sampleRate;
	}

	/** Has the decoder resample the file to this rate. */
	public void setSampleRate(int sampleRate) {
		if (opened) {
			player.setResample(player.dataOffset, sampleRate);
		}
		info.sampleRate = sampleRate;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setMergerInterface(MergerInterface merger) {
		this.merger = merger;
	}

	/** The track's loudness, 0 (silent) to 1. */
	public synchronized void setVolume(float volume) {
		this.volume = volume;
		if (audioTrack != null) {
			audioTrack.setVolume(volume);
		}
	}

	public int getDuration() {
		return info.duration;
	}

	/** The play position in milliseconds. */
	public synchronized int getCurrentPosition() {
		long position = playedMs;
		if (thread != null && !paused && !stopped) {
			position += System.currentTimeMillis() - resumedAt;
		}
		return (int) position;
	}

	public boolean isPlaying() {
		return thread != null && !paused && !stopped;
	}

	/** Plays the file from its beginning. */
	public void start() {
		stop();
		synchronized (this) {
			if (opened) {
				play();
			}
		}
	}

	private void play() {
		player.setNativeSeek(player.dataOffset, 0);
		player.nativeRestart(player.dataOffset);
		int channelConfig = info.channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
		int rate = info.sampleRate > 0 ? info.sampleRate : 44100;
		int bufferSize = AudioTrack.getMinBufferSize(rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
				Math.max(bufferSize, 4096), AudioTrack.MODE_STREAM);
		audioTrack.setVolume(volume);
		audioTrack.play();
		playedMs = 0;
		resumedAt = System.currentTimeMillis();
		paused = false;
		stopped = false;
		thread = new Thread(this, "NativeAudioTrack");
		thread.start();
	}

	public synchronized void pause() {
		if (thread != null && !paused && !stopped) {
			playedMs += System.currentTimeMillis() - resumedAt;
			paused = true;
			player.setNativePause(player.dataOffset);
			audioTrack.pause();
		}
	}

	/** Goes on where the track was paused; a track that never played starts. */
	public void resume() {
		synchronized (this) {
			if (thread != null && !stopped) {
				if (paused) {
					resumedAt = System.currentTimeMillis();
					paused = false;
					player.nativeRestart(player.dataOffset);
					audioTrack.play();
					notifyAll();
				}
				return;
			}
		}
		start();
	}

	/** Ends the playing; start() plays again from the beginning. */
	public void stop() {
		Thread playing;
		synchronized (this) {
			playing = thread;
			if (playing == null) {
				return;
			}
			playedMs = getCurrentPosition();
			stopped = true;
			notifyAll();
		}
		if (playing != Thread.currentThread()) {
			try {
				playing.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		synchronized (this) {
			thread = null;
			audioTrack.release();
		}
	}

	/** Stops and closes the file. */
	public void release() {
		stop();
		if (opened) {
			opened = false;
			player.setNativeEnd(player.dataOffset);
		}
	}

	@Override
	public void run() {
		Vector<Object> buffers = new Vector<Object>();
		boolean ended = false;
		while (!ended) {
			synchronized (this) {
				while (paused && !stopped) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (stopped) {
					return;
				}
			}
			buffers.clear();
			int size = player.readAudioData(buffers);
			if (size > 0 && !buffers.isEmpty()) {
				byte[] data = (byte[]) buffers.get(0);
				audioTrack.write(data, 0, size);
				if (merger != null) {
					merger.merge(data, size);
				}
			} else if (size == 0) {
				// nothing decoded yet
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
			ended = size < 0 || (info.duration > 0 && getCurrentPosition() >= info.duration);
		}
		synchronized (this) {
			playedMs = getCurrentPosition();
			stopped = true;
		}
		if (handler != null) {
			Message message = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putInt("trackFlag", info.trackType);
			message.setData(data);
			handler.sendMessage(message);
		}
	}
}
