package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.view.animation.Animation;

/** The bottom bar has slid back in: it rests in place, with the comment box again in portrait. */
final class PhotoBrowseSlideInListener implements Animation.AnimationListener {
	private final PhotoBrowseActivity owner;

	PhotoBrowseSlideInListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.bottomLayout.clearAnimation();
		if (!owner.isLandscape) {
			owner.sendMessageLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
