/*
 * Top bar for full-screen playback. Each constructor inflates the layout into the view itself and
 * looks up a back button and a seek bar. The getters expose these, and all listeners are left to
 * callers.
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
 * 全屏模式播放控制界面，顶部
 */
public class PlayControlBarFullscreenTop extends FrameLayout{

	// 返回按钮
	private Button backButton;
	//进度条
	private SeekBar seekBar;
	
	public PlayControlBarFullscreenTop(Context context) {
		super(context);
		initViews();
	}
	
	public PlayControlBarFullscreenTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	//初始化
	private void initViews() {
		// Attaching to this view makes the layout's views its children, so the findViewById calls
		// below search them.
		LayoutInflater.from(getContext()).inflate(R.layout.play_control_bar_full_t, this);
		backButton = (Button)findViewById(R.id.btn_back);
		seekBar = (SeekBar)findViewById(R.id.musicSeekBar);
	}
	
	public final Button getBackButton() {
		return backButton;
	}
	
	public final SeekBar getSeekBar(){
		return seekBar;
	}
}
