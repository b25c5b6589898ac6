package com.eldanex.guachat.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * The panel that slid down is hidden at the end of its animation.
 */
final class HideAnimationListener implements Animation.AnimationListener {
	final GiftDialog owner;
	final View view;

	HideAnimationListener(GiftDialog owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
