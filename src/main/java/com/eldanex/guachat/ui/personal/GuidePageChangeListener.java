/*
 * Keeps the guide's indicator row in step with the pager. On each page selection the dot marked
 * before is unmarked and the new one is marked, with currentPage as the shared state.
 */
package com.eldanex.guachat.ui.personal;

import android.support.v4.view.ViewPager;

import com.eldanex.guachat.R;

/**
 * Marks the guide's page in the indicator bar.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuidePageActivity owner;

	GuidePageChangeListener(GuidePageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onPageSelected(int position) {
		// Unmarking runs first, so reselecting the same page (currentPage 2, position 2) still
		// leaves that dot selected.
		owner.indicatorLayout.getChildAt(owner.currentPage).setBackgroundResource(R.drawable.indicator_unselected);
		owner.indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.indicator_selected);
		// Both indexes must be valid children of indicatorLayout, so the row needs at least as
		// many children as the pager has pages.
		owner.currentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
