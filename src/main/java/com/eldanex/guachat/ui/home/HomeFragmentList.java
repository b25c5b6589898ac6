/*
 * Shows one category's rooms as a single pull-to-refresh list backed by one HomeItemAdapter.
 * onCreateView wires the list, the loading view, the data listener and the request object;
 * loadCategory then either requests the category URL or starts a pull refresh, depending on the
 * stored refresh time for the selected tab. showItems replaces the adapter on page 1 and appends
 * on later pages.
 */
package com.eldanex.guachat.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.HomeItemAdapter;
import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.net.request.RoomListRequest;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.GPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentList extends HomeBaseFragment implements OnRefreshListener2<ListView> {

	public static final HomeFragmentList newInstance() {
		HomeFragmentList f = new HomeFragmentList();
		return f;
	}

	private void loadData(String category) {
		// Requests page pageIndex of the given category URL and keeps the value it returns in
		// totalCount.
		totalCount = listCache.requestCategoryList(category, pageIndex);
	}

	GPullToRefreshListView pullToRefreshList;
	ListView listView;
	HomeItemAdapter adapter;
	ListDataListener listener;
	RoomListRequest listCache;
	private long lastResumeTime;

	List<RoomUser> items = new ArrayList<RoomUser>();
	/**
	 * Expiry age in milliseconds, 60 * 1000 = 60 seconds, also read by
	 * HomeFragmentGrid.loadCategory.
	 */
	public static int cacheExpireMillis = 60 * 1000;
	/**
	 * Per-tab refresh times shared by all instances of this class, separate from
	 * HomeFragmentGrid's own table.
	 */
	public static SparseArray<Long> lastRefreshTimes = new SparseArray<Long>();
	int pageIndex = 1;
	TabConfig category;

	int totalCount;
	View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("tag", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_home_category, null);
		pullToRefreshList = (GPullToRefreshListView) view.findViewById(R.id.pull_to_refresh);
		LayoutInflater inflater2 = getActivity().getLayoutInflater();
		View loadingView = inflater2.inflate(R.layout.layout_loading, null);
		emptyView = loadingView.findViewById(R.id.layout_loading);
		// The loading layout is the list's empty view until items arrive.
		pullToRefreshList.setEmptyView(loadingView);
		pullToRefreshList.setOnRefreshListener(this);
		listView = pullToRefreshList.getRefreshableView();
		listener = new ListDataListener(this);
		addDataListener(listener);
		// Keyed by this fragment's toString(), so each instance has its own request key.
		listCache = new RoomListRequest(toString());
		lastResumeTime = System.currentTimeMillis();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the add in onCreateView, so a recreated view registers the listener only
		// once.
		removeDataListener(listener);
		super.onDestroyView();
	}

	@Override
	public void refresh() {
		pullToRefreshList.setRefreshing();
	}

	public void loadCategory(TabConfig category) {
		this.category = category;
		// A stored time under 60 s old leaves the list as it is, an older one starts a pull
		// refresh, and no stored time loads directly with the loading dialog.
		if (lastRefreshTimes.get(category.getSelectedTab()) != null) {
			long lastRefreshTime = lastRefreshTimes.get(category.getSelectedTab());
			long now = System.currentTimeMillis();
			if (now - lastRefreshTime > cacheExpireMillis) {
				pullToRefreshList.setMode(Mode.PULL_FROM_START);
				pullToRefreshList.setRefreshing();
			}
		} else {
			loadData(category.getCatUrl());
			ScreenUtils.showLoading(getActivity(), false);
		}

	}

	public void showItems(List<RoomUser> items) {
		if (pageIndex == 1) {
			// Page 1 builds a fresh adapter with no tab item and offset 0, dropping earlier rows;
			// later pages append to the existing adapter.
			adapter = new HomeItemAdapter(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), getActivity(), category, null, "分类列表", 2, 0);
			adapter.addItems(RoomUser.toPairs(items));
			listView.setAdapter(adapter);
		} else {
			adapter.addItems(RoomUser.toPairs(items));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void reload() {
		// Returns to the first page and requests it directly, so the next showItems replaces the
		// adapter.
		pageIndex = 1;
		loadData(category.getCatUrl());
	}

	@Override
	public void loadMore() {
		loadData(category.getCatUrl());
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("tag", "onActivityCreated");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("tag", "onCreate");
	}
	@Override
	public void onResume() {
		super.onResume();
		long now = System.currentTimeMillis();
		// Same 20-minute (1,200,000 ms) rule as HomeFragmentGrid, except that the pull refresh
		// starts directly.
		if (now - lastResumeTime > 20 * 60 * 1000) {
			if (category != null) {
				pullToRefreshList.setRefreshing();
			}
			lastResumeTime = now;
		}		
	}
}
