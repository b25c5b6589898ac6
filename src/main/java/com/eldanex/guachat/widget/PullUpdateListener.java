package com.eldanex.guachat.widget;

/**
 * What the pull-down views and MyListView ask of their screen: reload from the first page (a
 * released pull, or the list's reload button) or load the next page (the list's footer).
 */
public interface PullUpdateListener {
	void onRefresh();

	void onLoadMore();
}
