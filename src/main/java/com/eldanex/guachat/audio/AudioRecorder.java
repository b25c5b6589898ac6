package com.eldanex.guachat.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.eldanex.guachat.util.StorageManager;
import com.eldanex.modules.util.Closeables;

import guagua.cl.nativejni.NativeAudioTrack;
import guagua.cl.nativejni.encoder.NativeMp3Encode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Records the microphone of a recording screen as 16-bit mono PCM on a thread of its own: the voice
 * alone into recordFile and, mixed with the accompaniment samples that the accompaniment track
 * hands to mergerInterface, into mixFile. outputFile is the file the screen finishes: the voice
 * (padded to the accompaniment's length) for a song, the camera's video for an MV.
 */
public class AudioRecorder implements Runnable {

	public static final int SAMPLE_RATE = 44100;

	static {
		// NativeMp3Encode loads no library of its own: a recording is encoded without a track.
		System.loadLibrary("mp3enc");
	}

	/** AudioFormat.ENCODING_PCM_16BIT. */
	public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	/** AudioFormat.CHANNEL_CONFIGURATION_MONO. */
	public int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	public int sampleRate = SAMPLE_RATE;
	public File recordFile;
	public File mixFile;
	public File outputFile;
	/** The thread goes on while running; recording says whether the microphone is written. */
	public volatile boolean running;
	public volatile boolean recording;
	/** A recording was started and has not been stopped. */
	public volatile boolean isRecording;
	public volatile boolean withAccompaniment = true;
	public volatile boolean accompanimentPlaying;
	public boolean finished;
	public boolean saving;
	public boolean headsetOn;
	public boolean tipShown;
	public long startTimeMillis;

	private NativeAudioTrack accompanimentTrack;
	private Thread thread;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	/** Keeps the accompaniment's samples until the microphone's of the same time are mixed in. */
	public final NativeAudioTrack.MergerInterface mergerInterface = new NativeAudioTrack.MergerInterface() {
		@Override
		public void merge(byte[] data, int size) {
			synchronized (pending) {
				if (recording && withAccompaniment) {
					pending.write(data, 0, size);
				}
			}
		}
	};

	/** The rate a track is played at so that it can be mixed with the microphone. */
	public static int getSampleRate(NativeAudioTrack track) {
		return SAMPLE_RATE;
	}

	/** Names the files in the cache folder. */
	public void init() {
		String dir = StorageManager.getInstance().getCachePath();
		recordFile = new File(dir + "record.pcm");
		mixFile = new File(dir + "mix.pcm");
		outputFile = recordFile;
	}

	public void setAccompanimentTrack(NativeAudioTrack track) {
		accompanimentTrack = track;
		if (track.getSampleRate() > 0) {
			sampleRate = track.getSampleRate();
		}
	}

	/** Starts a new recording (the files start empty). */
	public synchronized void start() {
		stop();
		recordFile.delete();
		mixFile.delete();
		synchronized (pending) {
			pending.reset();
		}
		running = true;
		recording = true;
		isRecording = true;
		thread = new Thread(this, "AudioRecorder");
		thread.start();
	}

	/** Ends the recording and waits until its files are written. */
	public synchronized void stop() {
		running = false;
		recording = false;
		isRecording = false;
		if (thread != null) {
			try {
				thread.join(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			thread = null;
		}
	}

	/** The recorded length in milliseconds, from the size of the voice file. */
	public int getDuration() {
		return (int) (recordFile.length() * 1000 / (sampleRate * 2L));
	}

	@Override
	public void run() {
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat), 4096);
		AudioRecord microphone = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
				audioFormat, bufferSize);
		OutputStream voice = null;
		OutputStream mix = null;
		try {
			voice = new FileOutputStream(recordFile);
			mix = new FileOutputStream(mixFile);
			microphone.startRecording();
			byte[] buffer = new byte[bufferSize];
			while (running) {
				int size = microphone.read(buffer, 0, buffer.length);
				if (size <= 0 || !recording) {
					continue;
				}
				voice.write(buffer, 0, size);
				mix.write(mix(buffer, size), 0, size);
			}
		} catch (IOException e) {
			running = false;
		} finally {
			microphone.release();
			Closeables.closeQuietly(voice);
			Closeables.closeQuietly(mix);
			if (accompanimentTrack != null) {
				accompanimentTrack.stop();
			}
		}
	}

	/** The microphone's samples with the accompaniment's of the same time added (clipped). */
	private byte[] mix(byte[] voice, int size) {
		byte[] out = new byte[size];
		byte[] music;
		synchronized (pending) {
			byte[] all = pending.toByteArray();
			int taken = Math.min(all.length, size) & ~1;
			music = new byte[taken];
			System.arraycopy(all, 0, music, 0, taken);
			pending.reset();
			pending.write(all, taken, all.length - taken);
		}
		for (int i = 0; i + 1 < size; i += 2) {
			int sample = (short) ((voice[i] & 0xff) | (voice[i + 1] << 8));
			if (i + 1 < music.length) {
				sample += (short) ((music[i] & 0xff) | (music[i + 1] << 8));
			}
			sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
			out[i] = (byte) sample;
			out[i + 1] = (byte) (sample >> 8);
		}
		return out;
	}

	/**
	 * Encodes a 16-bit mono PCM file at the recording rate into an MP3 file (128 kbit/s); false when
	 * it can't be read or written.
	 */
	public static boolean encodeMp3(File pcm, File mp3) {
		if (NativeMp3Encode.NaticeMp3Encode(1, SAMPLE_RATE, 128, 5) < 0) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(pcm);
			out = new FileOutputStream(mp3);
			byte[] frame = new byte[NativeMp3Encode.getFrameLength()];
			byte[] encoded = new byte[8192];
			int size;
			while ((size = readFully(in, frame)) > 0) {
				if (size < frame.length) {
					Arrays.fill(frame, size, frame.length, (byte) 0);
				}
				int length = NativeMp3Encode.encodeFrame(frame, encoded);
				if (length < 0) {
					return false;
				}
				out.write(encoded, 0, length);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			Closeables.closeQuietly(in);
			Closeables.closeQuietly(out);
		}
	}

	private static int readFully(InputStream in, byte[] buffer) throws IOException {
		int total = 0;
		int n;
		while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) > 0) {
			total += n;
		}
		return total;
	}
}
