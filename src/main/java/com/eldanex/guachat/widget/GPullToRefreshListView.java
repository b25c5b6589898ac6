package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

/**
 * The app's pull-to-refresh list: pulled down it reloads, pulled up at its end it loads the next
 * page, until it is told that it shows the last page. setRefreshing() loads as a released pull
 * does.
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

	/**
	 * PullToRefresh 2.1.1 calls the refresh listener only when a pull is released; on
	 * setRefreshing() (state MANUAL_REFRESHING) it only shows the refreshing header, so the
	 * listener is called here.
	 */
	@Override
	protected void onRefreshing(boolean doScroll) {
		super.onRefreshing(doScroll);
		if (getState() != State.MANUAL_REFRESHING) {
			return;
		}
		OnRefreshListener2<ListView> listener = refreshListener();
		if (listener == null) {
			return;
		}
		if (getCurrentMode() == Mode.PULL_FROM_END) {
			listener.onPullUpToRefresh(this);
		} else {
			listener.onPullDownToRefresh(this);
		}
	}

	@SuppressWarnings("unchecked")
	private OnRefreshListener2<ListView> refreshListener() {
		try {
			Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			field.setAccessible(true);
			return (OnRefreshListener2<ListView>) field.get(this);
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
