package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;

/**
 * PrivacySetActivity's buttons and rows: back, save, who may comment (dialog 1), who may send
 * private messages (dialog 2), the black list.
 */
final class PrivacyClickListener implements View.OnClickListener {
	private final PrivacySetActivity owner;

	PrivacyClickListener(PrivacySetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_right:
			owner.savePrivacySettings();
			break;
		case R.id.privacy_set_comment_layout:
			owner.showDialog(1);
			break;
		case R.id.privacy_set_sendmsg_layout:
			owner.showDialog(2);
			break;
		case R.id.privacy_set_blacklist_layout:
			owner.startActivity(new Intent(owner, BlackListActivity.class));
			break;
		default:
			owner.finish();
			break;
		}
	}
}
