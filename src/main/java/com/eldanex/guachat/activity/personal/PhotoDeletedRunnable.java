package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

/**
 * A moment after the photo on screen was found deleted: it leaves the viewer and the album pages
 * are told (albumphotolist_flash); the viewer goes on with the photo now in its place, or closes
 * when none is left.
 */
final class PhotoDeletedRunnable implements Runnable {
	private final PhotoBrowseActivity owner;

	PhotoDeletedRunnable(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int index = owner.currentIndex - 1;
		if (owner.currentPhoto != null && index >= 0 && index < owner.photoList.size()) {
			owner.photoList.remove(index);
			owner.photoCount = Math.max(0, owner.photoCount - 1);
			owner.pageOffset = Math.max(0, owner.pageOffset - 1);
			owner.photoIndexMap.clear();
			for (int i = 0; i < owner.photoList.size(); i++) {
				owner.photoIndexMap.put(owner.photoList.get(i).getId(), i);
			}
		}
		owner.sendBroadcast(new Intent("albumphotolist_flash"));
		if (owner.photoList.isEmpty()) {
			owner.finish();
			return;
		}
		owner.currentIndex = Math.min(Math.max(owner.currentIndex, 1), owner.photoList.size());
		owner.photoAdapter.notifyDataSetChanged();
		owner.photoGallery.setVisibility(View.VISIBLE);
		owner.deleteFlagImage.setVisibility(View.GONE);
		owner.titleView.titleText.setVisibility(View.VISIBLE);
		owner.photoGallery.setSelection(owner.currentIndex - 1);
		PhotoBrowseActivity.showCurrentPhotoInfo(owner);
	}
}
