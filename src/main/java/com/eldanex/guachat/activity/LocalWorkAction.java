package com.eldanex.guachat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.message.CommentDetailActivity;
import com.eldanex.guachat.activity.personal.ShareActivity;
import com.eldanex.guachat.activity.personal.ShareController;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.guachat.util.AppUtils;

import java.util.Collections;

/**
 * A button of a saved work's row in its player (kind 1 a song, 2 an MV): its comments on the site,
 * share it, delete it from the device (asked first; the screen closes), upload it again, or close
 * the screen.
 */
class LocalWorkAction implements View.OnClickListener {
	static final int COMMENTS = 0;
	static final int SHARE = 1;
	static final int DELETE = 2;
	static final int UPLOAD = 3;
	static final int CLOSE = 4;

	private final Activity owner;
	private final LocalWork work;
	private final int kind;
	private final int action;

	LocalWorkAction(Activity owner, LocalWork work, int kind, int action) {
		this.owner = owner;
		this.work = work;
		this.kind = kind;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case COMMENTS:
			owner.startActivity(new Intent(owner, CommentDetailActivity.class)
					.putExtra("uid", UserManager.getInstance().getUserId()).putExtra("workId", work.serverId)
					.putExtra("typeId", kind == 2 ? 4 : 3));
			break;
		case SHARE:
			owner.startActivity(new Intent(owner, ShareActivity.class).putExtra("ShareController", new ShareController(2)));
			break;
		case DELETE:
			AppUtils.showConfirmDialog(owner, R.string.player_delete_work, new View.OnClickListener() {
				@Override
				public void onClick(View ok) {
					LocalWorkManager.deleteLocalWorks(Collections.singletonList(work));
					owner.finish();
				}
			});
			break;
		case UPLOAD:
			WorkUploadListener.upload(owner, work, kind, 0);
			break;
		default:
			owner.finish();
			break;
		}
	}
}
