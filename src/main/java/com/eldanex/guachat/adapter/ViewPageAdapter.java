/*
 * Pages a fixed list of pre-built views. instantiateItem adds the view at that position to the
 * pager and returns the view itself as its key. The destroy, update and state hooks do nothing, so
 * no saved state survives recreation.
 */
package com.eldanex.guachat.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter {

    private ArrayList<? extends View> views;

    public ViewPageAdapter(ArrayList<? extends View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    /** 获得当前界面数 */
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * 初始化Item
     */
    @Override
    public Object instantiateItem(View container, int position) {
        // The container must be a ViewPager. An exception from addView, such as for a view that
        // already has a parent, is discarded and the view is returned anyway.
        try {
            ((ViewPager) container).addView(views.get(position));
        } catch (Exception e) {
        }
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
