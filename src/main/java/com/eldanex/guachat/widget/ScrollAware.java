package com.eldanex.guachat.widget;

/** A list item told when its list's scrolling comes to rest. */
public interface ScrollAware {
	void onScrollIdle();
}
