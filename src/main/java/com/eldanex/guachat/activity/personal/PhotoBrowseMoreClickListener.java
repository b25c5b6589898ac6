package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.UserManager;

/** The title's more button: the owner's menu on one's own photos, else the menu for others' photos. */
final class PhotoBrowseMoreClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	PhotoBrowseMoreClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.userId == UserManager.getInstance().getUserId()) {
			PhotoBrowseActivity.showOwnerMenu(owner);
		} else {
			PhotoBrowseActivity.showMoreMenu(owner);
		}
	}
}
