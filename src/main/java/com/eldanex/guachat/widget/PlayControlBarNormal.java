/*
 * Control bar for normal (not full-screen) playback. Each constructor inflates its layout into the
 * view itself and looks up the play/pause button, the screen-mode toggle button and the seek bar.
 * Getters expose them, and callers attach all behaviour.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.eldanex.guachat.R;

/**
 * 正常模式播放控制界面
 */
public class PlayControlBarNormal extends FrameLayout{

	// 播放/暂停按钮
	private Button playStateButton;
	// 全屏/正常切换按钮
	private Button screenStateButton;
	// 进度条
	private SeekBar seekBar;
	
	public PlayControlBarNormal(Context context) {
		super(context);
		initViews();
	}
	
	public PlayControlBarNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	//初始化视图
	private void initViews() {
		// Must run before the lookups, since findViewById searches only children already attached.
		LayoutInflater.from(getContext()).inflate(R.layout.play_control_bar_normal, this);
		playStateButton = (Button) findViewById(R.id.btnPlayState);
		screenStateButton = (Button) findViewById(R.id.btnScreenState);
		seekBar = (SeekBar)findViewById(R.id.musicSeekBar);
	}
	
	/**
	 * The bar sets no listeners, so callers wire clicks through these getters.
	 */
	public final Button getPlayStateButton() {
		return playStateButton;
	}

	public final Button getScreenStateButton() {
		return screenStateButton;
	}

	public final SeekBar getSeekBar(){
		return seekBar;
	}
	
}
