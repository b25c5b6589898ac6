package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;

/**
 * The comment bar's send button: a logged-in user's comment on the photo, of 1 to 140 characters
 * (spaces around it cut off); an empty or longer one is refused with a message.
 */
final class PhotoBrowseSendClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	PhotoBrowseSendClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isLoggedOut()) {
			AppUtils.showLogin(owner);
			return;
		}
		String text = owner.sendMessageEditText.getText().toString().trim();
		if (text.length() == 0) {
			owner.showToast(owner.getString(R.string.dont_send_empty_message));
		} else if (text.length() > 140) {
			owner.showToast("信息不得超过140个字");
		} else {
			PhotoBrowseActivity.sendComment(owner, text);
		}
	}
}
