package com.eldanex.guachat.widget;

import android.view.View;

import com.eldanex.guachat.R;

/**
 * Sets up a work's operation row for the screen it is on. With a recording screen's params the row
 * has three buttons: play the original, record (and finish), switch the camera; the fourth is hidden.
 */
public class WorkOperateBinder {
	private final ControllerParams params;
	private final WorkOperate operate;

	public WorkOperateBinder(ControllerParams params, WorkOperate operate) {
		this.params = params;
		this.operate = operate;
	}

	public void bind() {
		operate.button1.setImageResource(R.drawable.btn_play_original_selector);
		operate.text1.setText(R.string.record_play_original);
		operate.button2.setImageResource(R.drawable.btn_record_music_selector);
		operate.text2.setText(R.string.record_start);
		operate.button3.setImageResource(R.drawable.btn_camera_switch_selector);
		operate.text3.setText(R.string.record_switch_camera);
		operate.operate4Layout.setVisibility(View.GONE);
	}
}
