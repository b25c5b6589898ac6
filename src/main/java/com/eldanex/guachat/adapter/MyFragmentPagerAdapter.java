/*
 * Fragment pager adapter whose page count and pages both come from a private fragment list, with
 * item positions left to the superclass default.
 */
package com.eldanex.guachat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Starts empty; getCount and getItem read it by position.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public int getCount() {
		return fragments.size();
	}

	// 得到每个item
	@Override
    public Fragment getItem(int position) {
       return fragments.get(position);  
    } 
	
	@Override
	/** 当ViewPager需要跟新Fragment的时候，就会调用这个方法 */
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	protected MyFragmentPagerAdapter() {
		super(null);
	}
}
