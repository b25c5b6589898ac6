package com.eldanex.guachat.widget;

import com.eldanex.guachat.R;

/**
 * The row of a saved work that is uploaded: its comments on the site, share it, delete it from the
 * device (what the buttons do is set by the screen).
 */
public class SharedWorkController extends WorkOperateBinder {

	public SharedWorkController(ControllerParams params, WorkOperate operate) {
		super(params, operate);
	}

	public void apply() {
		show(new int[] { R.drawable.btn_sendmsg_selector, R.drawable.share_btn_selector, R.drawable.bg_menu_item_black_selector },
				new int[] { R.string.comment, R.string.player_share, R.string.delete });
	}
}
