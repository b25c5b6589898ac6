/*
 * Keeps the banner dots in step with the banner pages by redrawing them on each page change.
 */
package com.eldanex.guachat.ui.home;

import android.support.v4.view.ViewPager;

/**
 * Moves the banner dots with the banner pages.
 */
final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeFragmentGrid owner;

	BannerPageChangeListener(HomeFragmentGrid owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		// The dots are worked out again from the pager itself, so the position is not passed on.
		HomeFragmentGrid.updateIndicator(owner);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
