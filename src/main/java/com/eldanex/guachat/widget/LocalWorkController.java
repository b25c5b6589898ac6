package com.eldanex.guachat.widget;

import com.eldanex.guachat.R;

/**
 * The row of a fresh recording's preview: save it, upload it, record it again (what the buttons
 * do is set by the screen).
 */
public class LocalWorkController extends WorkOperateBinder {

	public LocalWorkController(ControllerParams params, WorkOperate operate) {
		super(params, operate);
	}

	public void apply() {
		show(new int[] { R.drawable.btn_save_selector, R.drawable.btn_upload_selector, R.drawable.btn_re_record_selector },
				new int[] { R.string.save, R.string.player_upload, R.string.record_again });
	}
}
