package com.eldanex.guachat.widget;

import android.view.View;
import android.view.animation.Animation;

/** The video's bars have faded out: they are gone, so a tap shows them again. */
final class VideoFadeOutListener implements Animation.AnimationListener {
	private final VideoView owner;

	VideoFadeOutListener(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.hiding = false;
		owner.bottomBar.setVisibility(View.GONE);
		owner.topBar.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
