/*
 * Shared base for recording screens. It loads the accompaniment and the vocal recording into
 * native tracks, formats times and shows the learn-to-sing dialog. It also works out the recorded
 * length from the size of the raw recording file and pads that file with silence up to the
 * playback position. prepareAccompany() creates the AudioRecorder the other methods rely on, so it
 * must run before padFileWithSilence(), calcDurationMs() or showLearnDialog(). Track types come
 * from static fields on ActivityRegistry, which applyLyrics() can swap back.
 */
package com.eldanex.guachat.activity;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.R;
import com.eldanex.guachat.audio.AudioRecorder;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.bean.LyricLine;
import com.eldanex.guachat.util.LyricParser;
import com.eldanex.guachat.widget.GImageButton;
import com.eldanex.guachat.widget.LyricController;

import guagua.cl.nativejni.NativeAudioTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

/**
 * 公共的录音方法和接口
 *
 */
public class BaseRecordActivity extends BaseActivity {

	protected NativeAudioTrack accompanimentTrack;
	protected NativeAudioTrack vocalTrack;
	protected AudioRecorder recorder;
	
	/** 录音播放控制 */
	protected GImageButton recordButton, playButton, cancelButton;
	/** 歌词控件 */
	protected LyricController lyricView;
	protected TextView titleText, timeText, noteText, tipText, statusText;
	
	/*-------------弹出窗控件----------------*/
	protected TextView positionText, durationText, separateText;
	protected boolean isResuming = false;
	/** 播放时间，单位毫秒 */
    protected int pausedPosition;
    protected int currentPosition;
    
    protected LaunchRecordParam workInfo;
    
    Runnable progressRunnable = new PlaybackProgressRunnable(this);
    protected Handler handler = new RecordHandler(this);
	
    /**
     * 对音轨进行初始化
     * @param path 音频文件路径
     * @param track 轨道对象
     */
	private void prepareTrack(String path, NativeAudioTrack track) {
        // An accompaniment-type track gets the recorder's merger interface before it is opened, so
        // the recorder must already exist when this runs. The sample rate the recorder computes
        // overrides the track's own rate when they differ. The handler is attached even if open
        // fails, and a negative open result posts the playback-error runnable instead of throwing.
        if (path != null) {
        	if (track.info.trackType == ActivityRegistry.accompanyTrackType)
        		track.setMergerInterface(recorder.mergerInterface);
            int initResult = track.open(path);
            int sampleRate = AudioRecorder.getSampleRate(track);
            if (sampleRate != track.getSampleRate())
            	track.setSampleRate(sampleRate);
            track.setHandler(handler);
            if (initResult < 0) {
                handler.post(new PlaybackErrorRunnable(this));
            }
        }
    }
	
	/**
     * 录音轨道类型非0时返回另一种轨道类型
     * 
     * @param oldType
     * @return
     */
    protected static int swapTrackType(int oldType) {
        // When recordTrackType is non-zero this returns the opposite type, so record becomes
        // accompany and anything else becomes record. When it is 0, a record-type input stays
        // record and every other input becomes accompany.
        return (ActivityRegistry.recordTrackType == 0 ? 0 : 1) != 0 ? (oldType == ActivityRegistry.recordTrackType ? ActivityRegistry.accompanyTrackType
                : ActivityRegistry.recordTrackType) : (oldType == ActivityRegistry.recordTrackType ? ActivityRegistry.recordTrackType : ActivityRegistry.accompanyTrackType);
    }
    
    /**
     * 格式化为 mm:ss
     * @param time 值，单位毫秒
     * @return 格式化后的时间值
     */
    public static String formatTime(int time) {
        // Hours are dropped. For example, 3725000 ms is 3725 s, which is 125 s after the hour is
        // removed, giving "02:05".
        int seconds = time / 1000;
        seconds %= 3600;
        int minutes = seconds / 60;
        seconds %= 60;
        return String.format("%02d:%02d", minutes % 60, seconds);
    }
	
    /**
     * 按录音文件大小计算已录制的时长，单位毫秒
     */
	private int calcDurationMs() {
        float duration = 0;
        if (recorder != null) {
            try {
                // Counts sample frames from raw byte length. For example, with audioFormat 3 (2
                // bytes) and channelConfig 2 (stereo), 176400 bytes give 88200 samples, then 44100
                // frames, which at 44100 Hz is 1000 ms. Any failure leaves the result at 0.
                int byteSamplePer = recorder.audioFormat == 3 ? 2 : 1;
                int channels = recorder.channelConfig == 2 ? 2 : 1;
                int size = (int) recorder.recordFile.length() / (byteSamplePer);
                size = channels == 2 ? size / 2 : size;
                duration = ((float) size / recorder.sampleRate) * 1000;
            } catch (Exception e) {
            }
        }
        return (int) duration;
    }
	
	/**
     * 加载录音轨道
     */
	protected final void loadVocalTrack() {
		// Only an existing file creates a new vocal track. Otherwise vocalTrack keeps its previous
		// value, which may be null.
		if (new File(workInfo.filePath).exists()) {
    		vocalTrack = new NativeAudioTrack(ActivityRegistry.recordTrackType);
    		prepareTrack(workInfo.filePath, vocalTrack);
    	}
	}
	
	protected void onLoadState(Bundle savedInstanceState) {
    }

    /**
     * 读取伴奏文件
     * @return 如果能够读取，则返回true，否则返回false
     */
	protected final boolean prepareAccompany() {
		boolean loaded = false;
    	// The recorder is created before the accompaniment track is prepared because
    	// prepareTrack() reads recorder.mergerInterface. Headset state is sampled once here. A
    	// missing file disables the controls, shows a toast and finishes the activity, and returns
    	// false so the caller can stop.
    	if (new File(workInfo.filePath).exists()) {
    		cancelButton.setEnabled(false);
    		recorder = new AudioRecorder();
            recorder.init();
    		accompanimentTrack = new NativeAudioTrack(ActivityRegistry.accompanyTrackType);
    		prepareTrack(workInfo.filePath, accompanimentTrack);
            recorder.setAccompanimentTrack(accompanimentTrack);
            if (recorder != null) {
                AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                recorder.headsetOn = audioMgr.isWiredHeadsetOn();
            }
    		loaded = true;
    	} else {
    	    playButton.setEnabled(false);
    	    recordButton.setEnabled(false);
            cancelButton.setEnabled(false);
    		Toast.makeText(this, R.string.tip_Record_no_music, Toast.LENGTH_LONG).show();
    		finish();
    	}
    	return loaded;
	}
	
	/**
     * 停止并释放录音轨道
     */
	protected final void stopVocalTrack() {
    		// The track is stopped before it is released. The field is not cleared, so later
    		// callers still see the released object.
    		if (vocalTrack != null) {
    			vocalTrack.stop();
    			vocalTrack.release();
    		}
    }
	
	protected void onRecordStart() {
	}
	
	/**
     * 读取歌词文件并显示到歌词控件中
     */
	protected final void applyLyrics() {
		// Puts the swapped record and accompany types on ActivityRegistry back in place once, then
		// clears the flag so a second call does not swap them again.
		if (swapped) {
			int temp = ActivityRegistry.recordTrackType;
			ActivityRegistry.recordTrackType = ActivityRegistry.accompanyTrackType;
			ActivityRegistry.accompanyTrackType = temp;
			swapped = false;
		}
    	// Lyrics are parsed and shown only when the text is non-empty. Otherwise the lyric control
    	// keeps whatever it already showed.
    	if (workInfo.lyric != null && !workInfo.lyric.equals("")) {
	    	LinkedList<LyricLine> lrcList = LyricParser.parse(workInfo.lyric);
	    	lyricView.setLyrics(lrcList);
	    	lyricView.refresh();
    	}
    }
	
	protected final void showLearnDialog() {
        Dialog learnDlg = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        learnDlg.setOnCancelListener(new RecordDialogCancelListener(this));
        learnDlg.setContentView(R.layout.learn_sing_dialog);
        titleText = (TextView) learnDlg.findViewById(R.id.txtTitle);
        positionText = (TextView) learnDlg.findViewById(R.id.txtCurrentPosition);
        durationText = (TextView) learnDlg.findViewById(R.id.txtDuration);
        separateText = (TextView) learnDlg.findViewById(R.id.txtSeparate);
        
        separateText.setVisibility(View.GONE);
        separateText.setText(R.string.play_state_separate);
        
        Button playBtn = (Button) learnDlg.findViewById(R.id.btnDown);
        Button cancelBtn = (Button) learnDlg.findViewById(R.id.btnCancel);
        
        titleText.setText(workInfo.title);
        
        // Reads recorder.isRecording, so the recorder from prepareAccompany() must exist. While
        // recording, the cancel button shows the continue image instead of the cancel image.
        if (recorder.isRecording) {
        	cancelBtn.setBackgroundResource(R.drawable.btn_record_continue_selector);
        } else {
        	cancelBtn.setBackgroundResource(R.drawable.btn_learn_sing_cancle_selector);
        }
        
        playBtn.setOnClickListener(new DialogDownClickListener(this));
        cancelBtn.setOnClickListener(new DialogCancelClickListener(this, learnDlg));
        
        WindowManager.LayoutParams lp = learnDlg.getWindow().getAttributes();
        learnDlg.getWindow().setAttributes(lp);
        learnDlg.show();
    }
	
    boolean swapped = false;
    
    /**
     * 录音时长小于播放位置时，在录音文件末尾补静音
     */
    protected final void padFileWithSilence() {
    	RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(recorder.outputFile, "rwd");
            raf.seek(raf.length());
            int recordTimeMs = calcDurationMs();
                if (isResuming)
                	currentPosition = pausedPosition;
         // 播放时间比录音时间多时，补录音轨道空白
            if (currentPosition > recordTimeMs) {
                // Converts the missing time to bytes and rounds up to whole frames. For example,
                // stereo 16-bit at 44100 Hz gives 176400 bytes/s, and 3 ms is 529 bytes. 529 % 4 =
                // 1, so it becomes 4 - 1 + 529 = 532.
                int byteCountPerSample = recorder.audioFormat == 3 ? 2 : 1;
                int channels = recorder.channelConfig == 2 ? 2 : 1;
                int subTimeMs = currentPosition - recordTimeMs;
                int byteCountPerSec = channels * byteCountPerSample * recorder.sampleRate;
                int bufferSize = 1024 * 10;
                int leftByteCount = (int) ((long) subTimeMs * byteCountPerSec / 1000);
                int blockSize = byteCountPerSample * channels;
                long isLeft = leftByteCount % blockSize;
                if (isLeft > 0) {
                    leftByteCount = (int) (blockSize - isLeft + leftByteCount);
                }
                // On resume the gap is measured instead as the size difference between the mix
                // file and the record file. This only happens when the time check above has
                // already found a gap.
                if (isResuming) leftByteCount = (int) (recorder.mixFile.length() - recorder.recordFile.length());
                byte[] silenceData = new byte[bufferSize];
                // Zeros are written in chunks of at most 10240 bytes. For example, 25000 bytes are
                // written as 10240, 10240 and 4520, and the loop ends once the count is no longer
                // positive.
                while (leftByteCount > 0) {
                    int writeCount = leftByteCount > bufferSize ? bufferSize : leftByteCount;
                    raf.write(silenceData, 0, writeCount);
                    leftByteCount -= bufferSize;
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (raf != null) raf.close();
            } catch (IOException e) {
            }
        }
    }
    
}
