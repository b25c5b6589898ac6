/*
 * Passes each page the gift pager lands on to GiftDialog.showPage, so the panel's dots and tab
 * follow it; scroll offsets and scroll state changes are ignored.
 */
package com.eldanex.guachat.widget;

import android.support.v4.view.ViewPager;

/**
 * The gift pager moved: its dots and tab follow.
 */
final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
	final GiftDialog owner;

	GiftPageChangeListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		owner.showPage(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
