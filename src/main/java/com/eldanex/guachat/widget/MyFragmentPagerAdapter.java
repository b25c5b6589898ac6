package com.eldanex.guachat.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A fragment pager whose pages are named by version and position: after a new version a page
 * that the pager drops (POSITION_NONE) comes back as a new fragment, not the old one reattached.
 */
public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	public String version = "";

	public MyFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public long getItemId(int position) {
		return ((long) version.hashCode() << 32) + position;
	}
}
