package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

/** The comment count: opens the photo's comments (photo type 2, asked of the server), whose count comes back (192). */
final class PhotoBrowseCountClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	PhotoBrowseCountClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.currentPhoto == null) {
			return;
		}
		Intent intent = new Intent(owner, PhotoCommentActivity.class);
		intent.putExtra("uid", owner.userId);
		intent.putExtra("workId", owner.photoId);
		intent.putExtra("typeId", 2);
		intent.putExtra("photo_url_name", 2);
		owner.startActivityForResult(intent, 192);
	}
}
