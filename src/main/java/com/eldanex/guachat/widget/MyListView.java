/*
 * A ListView with a footer row that shows either a "tap to see more" prompt or a "loading failed,
 * tap to reload" prompt; FooterClickListener handles taps and reloadShown tells which prompt is
 * up. The list makes itself its own scroll listener, passes every event on to the listener given
 * through setOnScrollListener, and on each change to the idle state calls onScrollIdle on every
 * ScrollAware in scrollAwareItems.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

import java.util.ArrayList;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	private RelativeLayout footerView;
	TextView footerText;
	ProgressBar footerProgress;

	public ArrayList<ScrollAware> scrollAwareItems = new ArrayList<ScrollAware>();
	
	/**
	 * setAdapter fills this, so only BaseAdapter adapters can be used.
	 */
	public BaseAdapter baseAdapter;

	private OnScrollListener scrollListener;
	
	private int scrollState;
	
	PullUpdateListener updateHandler;

	/** While true, a tap on the footer reloads the first page instead of loading more. */
	boolean reloadShown;

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public MyListView(Context context) {
		super(context);
		initFooter(context);	
	}

	private void initFooter(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against this list without attaching, so the footer gets list layout params.
		footerView = (RelativeLayout) inflater.inflate(R.layout.drop_down_to_refresh_list_footer, this, false);
		footerText = (TextView) footerView.findViewById(R.id.drop_down_to_refresh_list_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.drop_down_to_refresh_list_progress);
		
		footerView.setOnClickListener(new FooterClickListener(this));

		addFooterView(footerView);
		// super is used because this class's setOnScrollListener only stores the outer listener.
		super.setOnScrollListener(this);
	}

	private void setFooterVisible(boolean visible) {
		if(visible) {
			// Any footer counts, so the footer is not added twice.
			if(getFooterViewsCount() == 0) {
				addFooterView(footerView);
			}
		} else {
			removeFooterView(footerView);
		}
	}

	public final void showTapToLoadMore() {
		setFooterVisible(true);
		footerProgress.setVisibility(View.GONE);
		// The progress bar is hidden so the footer shows text only.
		footerText.setText("点击查看更多");
	}

	public final void hideFooter() {
		setFooterVisible(false);
	}

	/** Turns the footer into a reload button (after a failed load), or back. */
	public final void toggleReloadButton(boolean show) {
		// Passing false only clears the flag; the footer keeps its text until showTapToLoadMore or
		// hideFooter.
		reloadShown = show;
		if (show) {
			setFooterVisible(true);
			footerProgress.setVisibility(View.GONE);
			footerText.setText("加载失败，点击重新加载");
		}
	}




	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(arg0, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Items are told only when scrolling stops, not while it runs.
		if(this.scrollState == SCROLL_STATE_IDLE) {
			for(int i=0; i<scrollAwareItems.size(); i++) {
				scrollAwareItems.get(i).onScrollIdle();
			}
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}


	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added before super.setAdapter so the list wraps the adapter with its
		// footer; an adapter that is not a BaseAdapter makes the cast throw.
		setFooterVisible(true);
		baseAdapter = (BaseAdapter) adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener scrollListener) {
		// Only stored; the internal listener stays in place and forwards to it.
		this.scrollListener = scrollListener;
	}

	public void setUpdateHandle(PullUpdateListener updateHandle) {
		this.updateHandler = updateHandle;
	}


}
