package com.eldanex.guachat.widget;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.VideoPlayerActivity;
import com.eldanex.guachat.activity.message.CommentDetailActivity;
import com.eldanex.guachat.activity.personal.ShareActivity;
import com.eldanex.guachat.activity.personal.ShareController;

/**
 * A published work's row of operations on its player screen: follow the singer (the button shows
 * whether the user does), the work's comments, share it, and report it (the params' panel of
 * reasons). The screen's rows share one ControllerParams.
 */
public abstract class ControlBar extends WorkOperateBinder implements View.OnClickListener {

	protected ControlBar(ControllerParams params, WorkOperate operate) {
		super(params, operate);
		show(new int[] { R.drawable.btn_attention_1, R.drawable.btn_sendmsg_selector, R.drawable.share_btn_selector,
				R.drawable.bg_menu_item_black_selector },
				new int[] { R.string.follow, R.string.comment, R.string.player_share, R.string.text_report });
		operate.button1.setOnClickListener(this);
		operate.button2.setOnClickListener(this);
		operate.button3.setOnClickListener(this);
		operate.button4.setOnClickListener(this);
		params.controller.bars.add(this);
		if (params.controller.followState != null) {
			showFollowState(params.controller.followState.following);
		}
	}

	final void showFollowState(boolean following) {
		operate.button1.setImageResource(following ? R.drawable.btn_attention_2 : R.drawable.btn_attention_1);
		operate.text1.setText(following ? R.string.followed : R.string.follow);
	}

	@Override
	public void onClick(View v) {
		if (v == operate.button1) {
			params.controller.follow();
		} else if (v == operate.button2) {
			// the comments of a song (3) or of an MV (4)
			params.activity.startActivity(new Intent(params.activity, CommentDetailActivity.class)
					.putExtra("uid", params.uid).putExtra("workId", params.workId)
					.putExtra("typeId", params.activity instanceof VideoPlayerActivity ? 4 : 3));
		} else if (v == operate.button3) {
			params.activity.startActivity(new Intent(params.activity, ShareActivity.class)
					.putExtra("ShareController", new ShareController(2)));
		} else {
			params.panel.show();
		}
	}
}
