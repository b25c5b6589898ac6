package com.eldanex.guachat.ui.home;

import android.os.Handler;
import android.os.Message;

import com.eldanex.guachat.widget.EnableChildSlideFrameLayout;

/**
 * Runs the banners' auto-scroll; holds it while a finger is on the banner
 * (EnableChildSlideFrameLayout's STOP) and starts it again five seconds after (RESUME).
 */
final class BannerHandler extends Handler {

	final HomeFragmentGrid owner;

	BannerHandler(HomeFragmentGrid owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (HomeFragmentGrid.autoScrollTask == null) {
			return;
		}
		removeCallbacks(HomeFragmentGrid.autoScrollTask);
		if (msg.what == EnableChildSlideFrameLayout.RESUME) {
			postDelayed(HomeFragmentGrid.autoScrollTask, 5000L);
		}
	}
}
