package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eldanex.modules.widget.GTabBar;
import com.eldanex.modules.widget.OnTabSelectedListener;

/** The karaoke tabs' top tab bar: a GTabBar, ready once inflated, whose first tab is checked. */
public class GTopTabBar extends GTabBar {

	public GTopTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/** Replaces the tabs and checks the first, which the listener hears. */
	@Override
	public void setTabs(String[] names, OnTabSelectedListener listener) {
		super.setTabs(names, listener);
		selectTab(0);
	}
}
