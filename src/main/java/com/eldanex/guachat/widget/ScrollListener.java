package com.eldanex.guachat.widget;

/** Told by ImageScrollView whenever its scroll position changes. */
public interface ScrollListener {
	void onScroll();
}
