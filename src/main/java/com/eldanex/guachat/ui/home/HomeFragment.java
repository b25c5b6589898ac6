package com.eldanex.guachat.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.model.TabItem;
import com.eldanex.guachat.widget.MyFragmentPagerAdapter;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.widget.GTabBar;
import com.eldanex.modules.widget.OnTabSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 首页: the home tabs of the hall's "home" category, one room grid each, under a tab bar; the
 * title bar opens the category menu.
 */
public class HomeFragment extends Fragment implements OnTabSelectedListener, ViewPager.OnPageChangeListener,
		View.OnClickListener {

	GTabBar tabBar;
	ViewPager pager;
	View progress;
	TabConfig homeConfig;
	final List<TabItem> tabs = new ArrayList<TabItem>();
	MyFragmentPagerAdapter adapter;
	HomeTabsListener listener;

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		tabBar = (GTabBar) view.findViewById(R.id.home_tabs);
		tabBar.init();
		pager = (ViewPager) view.findViewById(R.id.home_pager);
		progress = view.findViewById(R.id.home_progress);
		view.findViewById(R.id.btn_room_cate).setOnClickListener(this);
		adapter = new MyFragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return HomeFragmentGrid.newInstance(position, tabs.get(position), homeConfig);
			}

			@Override
			public int getCount() {
				return tabs.size();
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			/** A grid that leaves the pager is removed, not detached: it comes back new, from its first page. */
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				getChildFragmentManager().beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
			}
		};
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		listener = new HomeTabsListener(this);
		LoginStateManager.getInstance().getDispatcher().register(listener);
		return view;
	}

	@Override
	public void onDestroyView() {
		LoginStateManager.getInstance().getDispatcher().unregister(listener);
		super.onDestroyView();
	}

	/** Shows the tabs of the home category; each new set makes new grids. */
	final void showTabs(TabConfig config) {
		homeConfig = config;
		tabs.clear();
		tabs.addAll(config.getTabs());
		String[] names = new String[tabs.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = tabs.get(i).title;
		}
		tabBar.setTabs(names, this);
		adapter.version = UUID.randomUUID().toString();
		adapter.notifyDataSetChanged();
		tabBar.selectTab(pager.getCurrentItem());
	}

	/** Hides the progress shown until the first grid has its rooms. */
	public void dismissProgress() {
		progress.setVisibility(View.GONE);
	}

	/** Turns to the tab whose id is subId, if there is one. */
	public void selectTab(String subId) {
		for (int i = 0; i < tabs.size(); i++) {
			if (String.valueOf(tabs.get(i).id).equals(subId)) {
				pager.setCurrentItem(i);
				return;
			}
		}
	}

	@Override
	public void onTabSelected(int tabIndex) {
		pager.setCurrentItem(tabIndex);
	}

	@Override
	public void onPageSelected(int position) {
		tabBar.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View view) {
		((MainActivity) getActivity()).showRoomCate();
	}
}
