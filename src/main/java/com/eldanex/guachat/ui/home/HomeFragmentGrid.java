/*
 * Shows one home tab as a pull-to-refresh list of room sections, with a looping banner carousel
 * added as a list header only for the fragment created at position 0. onCreateView reads the tab
 * from its arguments, registers a data listener, a login-state callback and a broadcast receiver,
 * then calls loadCategory, which either issues the page and banner requests or starts a pull
 * refresh. showCategories, showBanners and finishLoading fill the composite adapter, run the
 * banner and end each refresh, and showCategories advances pageIndex for the next loadMore. The
 * auto-scroll handler and task are static fields, so all instances share them.
 */
package com.eldanex.guachat.ui.home;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.BannerPagerAdapter;
import com.eldanex.guachat.adapter.CompositeListAdapter;
import com.eldanex.guachat.adapter.HomeItemAdapter;
import com.eldanex.guachat.log.LogReporter;
import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.model.TabItem;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.callback.GeneralCallback;
import com.eldanex.guachat.net.request.BannerRequest;
import com.eldanex.guachat.net.request.RoomListRequest;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.BannerScroller;
import com.eldanex.guachat.widget.EnableChildSlideFrameLayout;
import com.eldanex.guachat.widget.FirstUsePopup;
import com.eldanex.guachat.widget.GPullToRefreshListView;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.imbryk.viewPager.LoopViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class HomeFragmentGrid extends HomeBaseFragment implements OnRefreshListener2<ListView> {

	/**
	 * Packs the screen index, tab and category into the arguments bundle; onCreateView reads them
	 * back under the same keys, and only position 0 gets the banner header.
	 */
	public static final HomeFragmentGrid newInstance(int screenIndex, TabItem pager, TabConfig cate) {
		HomeFragmentGrid f = new HomeFragmentGrid();
		Bundle bundle = new Bundle();
		bundle.putSerializable("cate", cate);
		bundle.putSerializable("pager", pager);
		bundle.putInt("position", screenIndex);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Asks the list request for page pageIndex with pageSize items for this tab's URL and keeps
	 * the value it returns in cachedCount.
	 */
	private void loadPage(int pageSize) {
		cachedCount = listCache.requestHomeList(pageIndex, pageSize, pagerId);
	}

	GPullToRefreshListView pullToRefreshList;
	ListView listView;
	private long lastResumeTime;
	CompositeListAdapter adapter;
	RoomListRequest listCache;
	String pagerTitle;

	/**
	 * Last refresh time per selected tab id, shared by every instance; loadCategory reads it to
	 * choose between a direct load and a pull refresh.
	 */
	public static SparseArray<Long> lastRefreshTimes = new SparseArray<Long>();
	TabItem pager;
	TabConfig category;
	public Handler handler = new Handler();
	GeneralCallback dataListener;
	GridDataListener callback;

	String pagerId;
	/**
	 * pageIndex is the next page to request, starting at 1; itemOffset is passed to each new
	 * section adapter and grows as sections are added, until refresh or reload resets it to 0.
	 */
	int pageIndex = 1;
	int itemOffset = 0;
	/**
	 * Overwritten in onCreateView with the tab's layout value before any request is made.
	 */
	int pageSize = 1;
	int cachedCount;
	int categoryId;

	View emptyView;
	BannerRequest bannerCache;
	/**
	 * Static, so one auto-scroll handler and one task are shared by all instances; clearAutoScroll
	 * and showBanners create, replace and null them.
	 */
	static Handler autoScrollHandler;
	static AutoScrollTask autoScrollTask;
	LoopViewPager bannerPager;
	int bannerTotal;
	EnableChildSlideFrameLayout bannerContainer;
	LinearLayout indicatorLayout;
	FirstUsePopup firstUseDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_item, null);
		Bundle bundle = getArguments();
		category = (TabConfig) bundle.getSerializable("cate");
		// The selected tab id is captured once here, while later code calls
		// category.getSelectedTab() again for refresh times and logging.
		categoryId = category.getSelectedTab();
		pager = (TabItem) bundle.getSerializable("pager");
		pageSize = pager.layout;
		pagerId = pager.tabUrl;
		pagerTitle = pager.title;
		// Listeners left from an earlier view of this instance are removed before new ones are
		// added, so recreating the view does not register them twice.
		if (callback != null) {
			removeDataListener(callback);
		}
		if (dataListener != null) {
			LoginStateManager.getInstance().getCallbacks().unregister(dataListener);
		}
		callback = new GridDataListener(this);
		addDataListener(callback);
		dataListener = new GridRequestCallback(this);
		LoginStateManager.getInstance().getCallbacks().register(dataListener);
		// Both request objects are keyed by this fragment's toString() plus a suffix, so each
		// instance and tab gets its own key.
		listCache = new RoomListRequest(toString() + pagerId);
		bannerCache = new BannerRequest(toString() + "banner");
		LayoutInflater inflater2 = getActivity().getLayoutInflater();
		pullToRefreshList = (GPullToRefreshListView) view.findViewById(R.id.pull_to_refresh);
		View loadingView = inflater2.inflate(R.layout.layout_loading, null);
		emptyView = loadingView.findViewById(R.id.layout_loading);
		pullToRefreshList.setOnRefreshListener(this);
		listView = pullToRefreshList.getRefreshableView();
		// Only the fragment at position 0 builds the banner header; for others bannerPager stays
		// null, which the destroy methods and the auto-scroll setup check.
		if (bundle.getInt("position") == 0) {
			view.setPadding(0, 0, 0, 0);
			View bannerView = inflater2.inflate(R.layout.view_banner, null);
			bannerPager = (LoopViewPager) bannerView.findViewById(R.id.pager);
			if (bannerPager != null) {
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
				layoutParams.width = metrics.widthPixels;
				// Height keeps a 338 to 720 ratio to the screen width: a 1080 px wide screen gives
				// 1080 * 338 / 720 = 507 px, with integer division dropping any fraction.
				layoutParams.height = layoutParams.width * 338 / 720;
				bannerPager.setLayoutParams(layoutParams);
			}
			try {
				Field mScroller = null;
				// Replaces ViewPager's private mScroller field with a BannerScroller through
				// reflection; if the field is missing or not writable, the exceptions are ignored
				// and the pager keeps its default scroller.
				mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				BannerScroller scroller = new BannerScroller(bannerPager.getContext());
				mScroller.set(bannerPager, scroller);
			} catch (NoSuchFieldException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
			bannerContainer = (EnableChildSlideFrameLayout) bannerView.findViewById(R.id.ll_banner_container);
			indicatorLayout = (LinearLayout) bannerView.findViewById(R.id.ll_pager_indicator);
			bannerContainer.enableChildSlide();
			bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
			listView.addHeaderView(bannerView);
		}
		// The receiver gets login, logout, activity-finish and attention broadcasts, and both
		// onDestroyView and onDestroy unregister it.
		loginReceiver = new LoginReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.eldanex.action.LOGINSECCESS");
		intentFilter.addAction("com.eldanex.action.LOGOUTSECCESS");
		intentFilter.addAction("com.eldanex.action.activity_finish");
		intentFilter.addAction("attention");
		getActivity().registerReceiver(loginReceiver, intentFilter);
		// Only the banner screen overwrites the static handler.
		if (bannerPager != null) {
			autoScrollHandler = new BannerHandler(this);
		}
		loadCategory(category);
		// Set after the first load starts, so onResume waits the full interval from view creation
		// before refreshing.
		lastResumeTime = System.currentTimeMillis();
		return view;
	}

	private LoginReceiver loginReceiver;

	/**
	 * Nulls the field after unregistering, so the second call, from onDestroy after onDestroyView,
	 * does nothing; any exception, such as unregistering a receiver that is not registered, is
	 * only printed.
	 */
	private void unregisterLoginReceiver() {
		try {
			if (null != loginReceiver) {
				getActivity().unregisterReceiver(loginReceiver);
				loginReceiver = null;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// 清除自动滚动
		if (bannerPager != null) {
			clearAutoScroll();
		}
		unregisterLoginReceiver();
		// Removes the data and login callbacks registered in onCreateView so they no longer reach
		// this fragment.
		removeDataListener(callback);
		if (dataListener != null) {
			LoginStateManager.getInstance().getCallbacks().unregister(dataListener);
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (bannerPager != null) {
			clearAutoScroll();
		}
		unregisterLoginReceiver();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		long now = System.currentTimeMillis();
		// Refreshes only when more than 20 minutes (1,200,000 ms) have passed since view creation
		// or the last refreshing resume; a shorter gap leaves lastResumeTime unchanged.
		if (now - lastResumeTime > 20 * 60 * 1000) {
			if (category != null) {
				refresh();
			}
			lastResumeTime = now;
		}
	}

	/**
	 * Does nothing unless both the handler and the task exist; otherwise it cancels the pending
	 * run and nulls both static fields, so the next showBanners builds them again.
	 */
	private static void clearAutoScroll() {
		if (autoScrollHandler != null && autoScrollTask != null) {
			autoScrollHandler.removeCallbacks(autoScrollTask);
			autoScrollTask = null;
			autoScrollHandler = null;
		}
	}

	// 高亮当前页对应的指示点
	static void updateIndicator(HomeFragmentGrid grid) {
		if (grid.indicatorLayout != null) {
			// The current item is read once and compared with every dot index; a null child is
			// skipped.
			int currentItem = grid.bannerPager.getCurrentItem();
			for (int i = 0; i < grid.indicatorLayout.getChildCount(); i++) {
				ImageView dot = (ImageView) grid.indicatorLayout.getChildAt(i);
				if (dot != null) {
					if (i == currentItem) {
						dot.setImageResource(R.drawable.dot_selected);
					} else {
						dot.setImageResource(R.drawable.dot_normal);
					}
				}
			}
		}
	}

	// 设置轮播数据，生成指示点，多于一张时启动自动轮播
	static void showBanners(HomeFragmentGrid grid, ArrayList bannerData) {
		// A null or empty banner list hides the pager, so count becomes 0, which also clears and
		// hides the indicator and cancels any pending auto-scroll below.
		List banners = TaskInfo.toBannerList(bannerData);
		if (banners != null && banners.size() > 0) {
			grid.bannerPager.setVisibility(View.VISIBLE);
			grid.bannerPager.setAdapter(new BannerPagerAdapter(banners, grid.getActivity()));
		} else {
			grid.bannerPager.setVisibility(View.GONE);
		}
		int count;
		if (grid.bannerPager.getVisibility() == View.VISIBLE) {
			count = banners.size();
		} else {
			count = 0;
		}
		// Dots appear only for two or more banners: with 3 banners and current item 0, one
		// selected and two normal dots are added, each with equal weight and a 10 dp left margin.
		if (grid.bannerPager.getVisibility() == View.VISIBLE && count > 1) {
			grid.indicatorLayout.setVisibility(View.VISIBLE);
			int currentItem = grid.bannerPager.getCurrentItem();
			grid.indicatorLayout.removeAllViews();
			// The same 10 dp, converted to pixels, serves as the row padding and as each dot's
			// left margin.
			int margin = NetUtils.dipToPx(grid.getActivity(), 10.0f);
			grid.indicatorLayout.setPadding(margin, margin, margin, margin);
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(grid.getActivity());
				if (i == currentItem) {
					dot.setImageResource(R.drawable.dot_selected);
				} else {
					dot.setImageResource(R.drawable.dot_normal);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.weight = 1.0f;
				params.setMargins(margin, 0, 0, 0);
				grid.indicatorLayout.addView(dot, params);
			}
		} else {
			grid.indicatorLayout.removeAllViews();
			grid.indicatorLayout.setVisibility(View.GONE);
		}
		if (grid.bannerPager.getVisibility() == View.VISIBLE && count > 1) {
			// An existing static handler and task are reused, so a task built earlier keeps the
			// count it was built with; removing before posting leaves exactly one pending run,
			// fired after 5000 ms.
			if (autoScrollHandler == null) {
				autoScrollHandler = new Handler();
			}
			if (autoScrollTask == null) {
				autoScrollTask = new AutoScrollTask(grid, count);
			}
			autoScrollHandler.removeCallbacks(autoScrollTask);
			autoScrollHandler.postDelayed(autoScrollTask, 5000L);
			// The container is given the same handler the task is posted on.
			grid.bannerContainer.setHandle(autoScrollHandler);
		} else if (autoScrollHandler != null) {
			// With one banner or none, any pending auto-scroll run is cancelled.
			autoScrollHandler.removeCallbacks(autoScrollTask);
		}
	}

	@Override
	public void refresh() {
		if (pullToRefreshList != null) {
			pullToRefreshList.setMode(Mode.PULL_FROM_START);
			pageIndex = 1;
			itemOffset = 0;
			pullToRefreshList.setRefreshing();
		}
	}

	/**
	 * On page 1 a new composite adapter is built and set on the list, dropping earlier rows; on
	 * later pages sections are appended to the existing adapter. Each map entry becomes one
	 * section whose adapter gets the current itemOffset.
	 */
	public void showCategories(int totalCount, Map<TabConfig, ArrayList<RoomUser>> data) {
		if (pageIndex == 1) {
			adapter = new CompositeListAdapter(getActivity());
			Iterator<Entry<TabConfig, ArrayList<RoomUser>>> iterator = data.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<TabConfig, ArrayList<RoomUser>> e = iterator.next();
				HomeItemAdapter adapter = new HomeItemAdapter(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), getActivity(), category, pager, "首页－" + pager.title, 1, itemOffset);
				adapter.addItems(RoomUser.toPairs(e.getValue()));
				this.adapter.addSection(e.getKey(), adapter);
				// itemOffset grows by twice the section adapter's count: a section with 3 rows
				// adds 6.
				itemOffset += adapter.getCount() * 2;
			}
			listView.setAdapter(adapter);
		} else {
			Iterator<Entry<TabConfig, ArrayList<RoomUser>>> iterator = data.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<TabConfig, ArrayList<RoomUser>> e = iterator.next();

				HomeItemAdapter adapter = new HomeItemAdapter(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), getActivity(), category, pager, "首页－" + pager.title, 1, itemOffset);
				adapter.addItems(RoomUser.toPairs(e.getValue()));
				this.adapter.addSection(e.getKey(), adapter);
				itemOffset += adapter.getCount() * 2;
			}
			adapter.notifyDataSetChanged();
		}
		ScreenUtils.dismissLoading();
		((HomeFragment) getParentFragment()).dismissProgress();
		pullToRefreshList.onRefreshComplete();
		pullToRefreshList.setMode(Mode.BOTH);
		// totalCount acts as the last page number: with totalCount 3, pages 1 and 2 advance
		// pageIndex, and at page 3 it stays.
		if (pageIndex >= totalCount) {
			pullToRefreshList.a(true);
		} else {
			pullToRefreshList.a(false);
			pageIndex++;
		}
	}

	/**
	 * With a stored time for the tab, a pull refresh starts only once it is older than
	 * HomeFragmentList.cacheExpireMillis (60 s), and a newer one does nothing; with no stored time
	 * the first page and banners are requested and the loading dialog is shown.
	 */
	public void loadCategory(TabConfig category) {
		this.category = category;
		if (lastRefreshTimes.get(category.getSelectedTab()) != null) {
			long lastRefreshTime = lastRefreshTimes.get(category.getSelectedTab());
			long now = System.currentTimeMillis();
			if (now - lastRefreshTime > HomeFragmentList.cacheExpireMillis) {
				pullToRefreshList.setMode(Mode.PULL_FROM_START);
				pullToRefreshList.setRefreshing();
			}
		} else {
			loadPage(pageSize);
			bannerTotal = bannerCache.requestBanners();
			ScreenUtils.showLoading(getActivity(), false);
		}

	}

	/**
	 * Only the first task is used, so an empty list throws. An existing popup just gets its task
	 * replaced; a new popup is built only when the stored last_use_time, 0 if absent, falls on a
	 * different day from now.
	 */
	public void showFirstUsePopup(ArrayList<TaskInfo> popupTasks) {
		SharedPreferences pfr = getActivity().getSharedPreferences("the_day_first_use", Activity.MODE_PRIVATE);
		TaskInfo firstUseTask = popupTasks.get(0);
		long lastUseTime = pfr.getLong("last_use_time", 0);
		if (firstUseDialog != null) {
			firstUseDialog.task = firstUseTask;
		}

		if (!ScreenUtils.isSameDay(lastUseTime, System.currentTimeMillis())) {
			// 不是同一天时重新创建弹窗
			firstUseDialog = new FirstUsePopup(getActivity(), firstUseTask, new FirstUseTaskListener(this, firstUseTask), new FirstUseCloseListener(this));
		}

	}

	/**
	 * Ends the refresh and shows the error without advancing pageIndex, so the next loadMore asks
	 * for the same page again.
	 */
	public void finishLoading(String errorMsg) {
		ScreenUtils.dismissLoading();
		((HomeFragment) getParentFragment()).dismissProgress();
		showError(errorMsg);
		pullToRefreshList.onRefreshComplete();
		pullToRefreshList.setMode(Mode.BOTH);
		if (pageIndex == 1) {
			pullToRefreshList.a(true);
		} else {
			pullToRefreshList.a(false);
		}
	}

	@Override
	public void reload() {
		pageIndex = 1;
		itemOffset = 0;
		loadPage(pageSize);
		bannerTotal = bannerCache.requestBanners();
	}

	@Override
	public void loadMore() {
		loadPage(pageSize);
	}

	/**
	 * Reads adapter position 1 as an array of rooms, enters the first room and logs the event with
	 * the tab id and the selected category.
	 */
	public void openFirstItem() {
		RoomUser[] items = (RoomUser[]) adapter.getItem(1);
		if (items != null && items.length > 0) {
			RoomUser customItem = items[0];
			if (items != null) {
				ScreenUtils.enterRoom(getActivity(), customItem.roomId, customItem.roomName, customItem.roomFace, customItem.guaguaId, "首页－"
						+ pagerTitle);
				LogReporter.logPayEvent(String.valueOf(pager.id), customItem.roomId, customItem.guaguaId, category.getSelectedTab());
			}
		}
	}

}
