/*
 * Toggles the viewer's title and bottom bar on each tap, using the title's visibility as the only
 * state: visible means both slide out, otherwise both slide back in.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.OnGalleryClickListener;

/** A tap on the photo slides the title and the bottom bar out of the way, or back in. */
final class PhotoGalleryClickListener implements OnGalleryClickListener {
	private final PhotoBrowseActivity owner;

	PhotoGalleryClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onGalleryClicked() {
		if (owner.titleView.getVisibility() == View.VISIBLE) {
			// The keyboard is closed first so it is not left open once the comment bar is hidden.
			AppUtils.hideSoftInput(owner.sendMessageEditText, owner);
			owner.titleView.startAnimation(owner.slideToTopAnim);
			owner.titleView.setVisibility(View.GONE);
			owner.bottomLayout.startAnimation(owner.slideToBottomAnim);
			owner.bottomLayout.setVisibility(View.GONE);
		} else {
			// On the way in, each view is made visible before its slide-in starts.
			owner.titleView.setVisibility(View.VISIBLE);
			owner.titleView.startAnimation(owner.slideFromTopAnim);
			owner.bottomLayout.setVisibility(View.VISIBLE);
			owner.bottomLayout.startAnimation(owner.slideFromBottomAnim);
		}
	}
}
