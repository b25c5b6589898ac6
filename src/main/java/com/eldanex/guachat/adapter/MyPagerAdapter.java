/*
 * Pages a fragment list supplied by the caller. Only the notice and personal fragments keep their
 * pages across data changes, while every other fragment is reported as gone. Each notification
 * also gives the inherited version field a new random value.
 */
package com.eldanex.guachat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.eldanex.guachat.ui.notice.NoticeFragment;
import com.eldanex.guachat.ui.personal.PersonalFragment;

import java.util.List;
import java.util.UUID;

public class MyPagerAdapter extends com.eldanex.guachat.widget.MyFragmentPagerAdapter {

	List<Fragment> fragments;

	public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public final Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	// 只有通知页和个人页保留位置，其余页面每次刷新都会重建
	@Override
	public int getItemPosition(Object object) {
		if (object instanceof NoticeFragment || object instanceof PersonalFragment) {
			return super.getItemPosition(object);
		} else {
			// POSITION_NONE makes the pager remove this page on notifyDataSetChanged and request
			// it again through getItem.
			return PagerAdapter.POSITION_NONE;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		version = UUID.randomUUID().toString();
		super.notifyDataSetChanged();
	}
}
