package com.eldanex.guachat.activity.message;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.db.PrivateLetterDao;
import com.eldanex.guachat.net.request.PrivateLetterListRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * The title bar's more button offers to delete the conversation: confirmed, it goes from the
 * server and the device, the list is told ("DEL_PRIVATElETTER_LIST") and the screen closes.
 */
final class MoreClickListener implements View.OnClickListener {
	private final PrivateLetterDetailActivity owner;

	MoreClickListener(PrivateLetterDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showConfirmDialog(owner, R.string.deletethisdialog, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PrivateLetterListRequest(owner.toString()).delete(owner.friendId);
				PrivateLetterDao.deleteLetters(String.valueOf(owner.userId), owner.friendId);
				owner.sendBroadcast(new Intent("DEL_PRIVATElETTER_LIST").putExtra("friendId", owner.friendId));
				owner.finish();
			}
		});
	}
}
