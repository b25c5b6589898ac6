package com.eldanex.guachat.widget;

/** A tap (or double tap) on the photo gallery. */
public interface OnGalleryClickListener {
	void onGalleryClicked();
}
