package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.net.request.PhotoViewRequest;

/** A photo still on screen a moment after it was shown counts as viewed. */
final class PhotoInfoShownRunnable implements Runnable {
	private final PhotoBrowseActivity owner;
	private final String photoId;

	PhotoInfoShownRunnable(PhotoBrowseActivity owner) {
		this.owner = owner;
		this.photoId = owner.photoId;
	}

	@Override
	public void run() {
		if (photoId != null && photoId.equals(owner.photoId) && !owner.isFinishing()) {
			PhotoBrowseActivity.submitPhotoAction(owner, PhotoViewRequest.ACTION_VIEW, photoId);
		}
	}
}
