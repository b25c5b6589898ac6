package com.eldanex.guachat.activity.personal;

import android.view.animation.Animation;

/** The title has slid back in: its finished animation is let go, so the bar rests in place. */
final class PhotoBrowseSlideOutListener implements Animation.AnimationListener {
	private final PhotoBrowseActivity owner;

	PhotoBrowseSlideOutListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.titleView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
