/*
 * A tap submits the delete action through submitPhotoAction with owner.photoId read at tap time,
 * so it names whichever photo is current when tapped.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.net.request.PhotoViewRequest;

/** Deletes one's own photo on screen. */
final class PhotoDeleteClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	PhotoDeleteClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PhotoBrowseActivity.submitPhotoAction(owner, PhotoViewRequest.ACTION_DELETE, owner.photoId);
	}
}
