package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.widget.AdapterView;

/** The photo turned to is shown with its counts; near the end of the loaded photos the next page is asked for. */
final class PhotoGalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final PhotoBrowseActivity owner;

	PhotoGalleryItemSelectedListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		owner.currentIndex = position + 1;
		owner.currentPhotoId = owner.photoList.get(position).getId();
		PhotoBrowseActivity.showCurrentPhotoInfo(owner);
		if (position >= owner.photoList.size() - 2 && owner.photoList.size() < owner.photoCount) {
			PhotoBrowseActivity.loadNextPage(owner);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
