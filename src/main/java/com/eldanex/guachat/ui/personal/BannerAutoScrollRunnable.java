package com.eldanex.guachat.ui.personal;

/**
 * Turns the banner pager to its next page every five seconds, after the last back to the first.
 */
final class BannerAutoScrollRunnable implements Runnable {

	final RegisterSuccessActivity owner;
	final int count;

	BannerAutoScrollRunnable(RegisterSuccessActivity owner, int count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public void run() {
		owner.bannerPager.setCurrentItem((owner.bannerPager.getCurrentItem() + 1) % count, true);
		RegisterSuccessActivity.handler.postDelayed(this, 5000L);
	}
}
