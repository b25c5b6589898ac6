/*
 * Bottom bar for full-screen playback. Each constructor inflates the bar's layout into the view
 * itself and looks up the play/pause button and the business area. Callers get these through
 * getters, and the business area can be hidden so it takes no space.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eldanex.guachat.R;

/**
 * 全屏模式播放控制界面，底部
 */
public class PlayControlBarFullscreenBottom extends FrameLayout{

	// 播放/暂停按钮
	private Button playStateButton;
	// 业务区
	private WorkOperate businessLayout;

	public PlayControlBarFullscreenBottom(Context context) {
		super(context);
		initViews();
	}
	
	public PlayControlBarFullscreenBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	//初始化视图
	private void initViews() {
		// With this view as root the layout is attached as its children, so the lookups below find
		// them.
		LayoutInflater.from(getContext()).inflate(R.layout.play_control_bar_full_b, this);
		playStateButton = (Button) findViewById(R.id.btnPlayState);
		businessLayout = (WorkOperate) findViewById(R.id.business_layout);
	}
	
	public final Button getPlayStateButton() {
		return playStateButton;
	}

	//业务区layout
	public final WorkOperate getBusinessLayout() {
		return businessLayout;
	}
	//隐藏业务区
	public final void hideBusinessLayout(){
		// Guards against the layout lacking that id.
		if(businessLayout != null){
			businessLayout.setVisibility(View.GONE);
		}
	}
}
