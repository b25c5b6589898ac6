package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * The app's pull-to-refresh list: pulled down it reloads, pulled up at its end it loads the next
 * page, until it is told that it shows the last page.
 */
public class GPullToRefreshListView extends PullToRefreshListView {

	public GPullToRefreshListView(Context context) {
		super(context);
	}

	public GPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Marks whether the list shows the last page: then it is only pulled down to reload, else it
	 * can also be pulled up for the next page.
	 */
	public void a(boolean lastPage) {
		setMode(lastPage ? Mode.PULL_FROM_START : Mode.BOTH);
	}
}
