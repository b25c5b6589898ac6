/*
 * Gives the attention screen's pager two fixed pages, both taken from AttentionActivity and not
 * created here.
 */
package com.eldanex.guachat.ui.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The follow page, then the fans page.
 */
final class AttentionPagerAdapter extends FragmentPagerAdapter {

	final AttentionActivity owner;

	AttentionPagerAdapter(AttentionActivity owner) {
		super(owner.getSupportFragmentManager());
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 gives fansPage; with getCount at 2 that can only be position
		// 1.
		return position == 0 ? owner.followPage : owner.fansPage;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
