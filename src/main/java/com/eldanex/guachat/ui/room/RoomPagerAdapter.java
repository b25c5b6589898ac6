package com.eldanex.guachat.ui.room;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * The room's pages in the content pager. The looping pager may ask for a page twice at once (a
 * copy at an end); the page's view then moves and stays until its last use is destroyed.
 */
final class RoomPagerAdapter extends PagerAdapter {
	final RoomActivity owner;
	private final HashMap<View, Integer> uses = new HashMap<View, Integer>();

	RoomPagerAdapter(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = owner.pages.get(position);
		Integer count = uses.get(page);
		uses.put(page, count == null ? 1 : count + 1);
		if (page.getParent() != container) {
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			container.addView(page);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View page = (View) object;
		Integer count = uses.get(page);
		if (count == null || count <= 1) {
			uses.remove(page);
			container.removeView(page);
		} else {
			uses.put(page, count - 1);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
