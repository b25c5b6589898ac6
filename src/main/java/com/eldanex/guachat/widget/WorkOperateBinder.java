package com.eldanex.guachat.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;

/**
 * Sets up a work's operation row for the screen it is on. With a recording screen's params the row
 * has three buttons: play the original, record (and finish), switch the camera; the fourth is hidden.
 * The rows of the player screens (ControlBar and the local works' controllers) are set up through
 * show().
 */
public class WorkOperateBinder {
	protected final ControllerParams params;
	protected final WorkOperate operate;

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

	/** Shows the row's first buttons with these images and texts (string ids); the others are hidden. */
	protected final void show(int[] images, int[] texts) {
		GImageButton[] buttons = { operate.button1, operate.button2, operate.button3, operate.button4 };
		TextView[] labels = { operate.text1, operate.text2, operate.text3, operate.text4 };
		ViewGroup[] slots = { operate.operate1Layout, operate.operate2Layout, operate.operate3Layout,
				operate.operate4Layout };
		for (int i = 0; i < slots.length; i++) {
			slots[i].setVisibility(i < images.length ? View.VISIBLE : View.GONE);
			if (i < images.length) {
				buttons[i].setImageResource(images[i]);
				labels[i].setText(texts[i]);
			}
		}
	}
}
