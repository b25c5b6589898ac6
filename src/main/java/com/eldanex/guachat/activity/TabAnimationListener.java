package com.eldanex.guachat.activity;

import android.view.View;
import android.view.animation.Animation;

/** The tab marker has slid to the Sing tab, which shows its own look: the marker hides. */
final class TabAnimationListener implements Animation.AnimationListener {
	private final MainTabActivity owner;

	TabAnimationListener(MainTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.bg_main_move.setVisibility(View.INVISIBLE);
	}
}
