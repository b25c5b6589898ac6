/*
 * Hands the back tap to PhotoBrowseActivity.goBack with the viewer it was built for, so leaving
 * goes through the activity's own path.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** The photo viewer's back button. */
final class PhotoBrowseBackClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	PhotoBrowseBackClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PhotoBrowseActivity.goBack(owner);
	}
}
