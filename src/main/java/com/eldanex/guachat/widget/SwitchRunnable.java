package com.eldanex.guachat.widget;

import android.view.View;

/**
 * Shows the switcher's next photo every five seconds: the default image while there are none,
 * else the flipper with the photo at the current index.
 */
final class SwitchRunnable implements Runnable {
	private final MyImageSwitcher owner;

	SwitchRunnable(MyImageSwitcher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.images != null && owner.images.size() > 0) {
			owner.defaultImage.setVisibility(View.GONE);
			owner.imageFlipper.setVisibility(View.VISIBLE);
			ImagePage page = owner.pageViews.get(0);
			page.imageView.setImageUrl(owner.images.get(owner.getCurrentIndex()).getImageUrl());
			owner.currentIndex++;
		}
		owner.handler.postDelayed(this, 5000);
	}
}
