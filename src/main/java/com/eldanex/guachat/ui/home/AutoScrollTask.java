package com.eldanex.guachat.ui.home;

/**
 * Turns the banners on by one page every five seconds; after the last comes the first.
 */
final class AutoScrollTask implements Runnable {

	final HomeFragmentGrid owner;
	final int count;

	AutoScrollTask(HomeFragmentGrid owner, int count) {
		this.owner = owner;
		this.count = count;
	}

	@Override
	public void run() {
		owner.bannerPager.setCurrentItem(owner.bannerPager.getCurrentItem() + 1);
		if (HomeFragmentGrid.autoScrollHandler != null) {
			HomeFragmentGrid.autoScrollHandler.postDelayed(this, 5000L);
		}
	}
}
