package com.eldanex.guachat.widget;

import com.eldanex.guachat.R;

/**
 * The row of a saved work that the site does not have (never uploaded, or no longer there): upload
 * it again, or close the screen (what the buttons do is set by the screen).
 */
public class UnavailableController extends WorkOperateBinder {

	public UnavailableController(ControllerParams params, WorkOperate operate) {
		super(params, operate);
	}

	public void apply() {
		show(new int[] { R.drawable.btn_upload_selector, R.drawable.btn_back_selector },
				new int[] { R.string.player_upload_again, R.string.text_close });
	}
}
