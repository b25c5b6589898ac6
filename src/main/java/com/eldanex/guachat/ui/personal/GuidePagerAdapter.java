/*
 * Gives the guide pager one ImageView for each entry of GuidePageActivity.guideImages. Each live
 * page is recorded in the activity's pageViews by position, and its background is released when
 * the pager drops the page.
 */
package com.eldanex.guachat.ui.personal;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The guide's pages, one image each as its background; a page left behind gives its bitmap back.
 */
final class GuidePagerAdapter extends PagerAdapter {

	final GuidePageActivity owner;

	GuidePagerAdapter(GuidePageActivity owner) {
		this.owner = owner;
		// The constructor sets up pageViews and inflater on the activity, so those fields exist
		// only once this adapter has been made.
		owner.pageViews = new SparseArray<View>();
		owner.inflater = LayoutInflater.from(owner);
	}

	@Override
	public int getCount() {
		return GuidePageActivity.guideImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(owner);
		page.setBackgroundResource(GuidePageActivity.guideImages[position]);
		owner.pageViews.put(position, page);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView page = (ImageView) object;
		container.removeView(page);
		// Recycling runs only after the view has left both the container and the map, so no page
		// still shown holds a released background.
		owner.pageViews.remove(position);
		GuidePageActivity.recycleBackground(page);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's view is itself the key object that instantiateItem returned.
		return view == object;
	}
}
