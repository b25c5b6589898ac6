/*
 * Shows the follow and fans pages in a ViewPager, with a TitleTabBar placed into the title's tab
 * container. Tab taps move the pager and page swipes move the bar's selected tab, which keeps the
 * two in step. On resume, if more than twenty minutes have passed since creation or the last
 * refresh, only the page currently shown is refreshed.
 */
package com.eldanex.guachat.ui.personal;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.OnTabSelectedListener;
import com.eldanex.guachat.widget.TitleTabBar;

public class AttentionActivity extends PersonBaseActivity implements
		OnPageChangeListener, OnTabSelectedListener {

	private TitleTabBar tabBar;
	private ViewPager viewPager;

	FollowFragment followPage;
	FansFragment fansPage;

	/**
	 * The timestamp is set in onCreate and after each refresh, and onResume measures the elapsed
	 * time from it.
	 */
	private long lastResumeTime;

	@Override
	public final void onTabSelected(int index) {
		viewPager.setCurrentItem(index);
	}

	@Override
	protected final boolean allowSwipeBack() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		setTitle("");

		tabBar = new TitleTabBar(this);
		final String[] tabs = { getString(R.string.follow),
				getString(R.string.fans) };
		tabBar.setTabs(tabs, this);
		tabContainer = (FrameLayout) findViewById(R.id.tab_container);
		tabContainer.removeAllViews();

		// The tab bar is three fifths of the screen width, for example 648px on a 1080px screen,
		// centred in the container.
		final int width = ScreenUtils.getScreenWidth() * 3 / 5;
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		tabContainer.addView(tabBar, params);
		tabContainer.setVisibility(View.VISIBLE);

		followPage = new FollowFragment(this);
		fansPage = new FansFragment(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of 2 covers both pages, so both stay attached while swiping.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new AttentionPagerAdapter(this));
		lastResumeTime = System.currentTimeMillis();
	};

	private FrameLayout tabContainer;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		tabBar.setCurrentTab(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		final long now = System.currentTimeMillis();
		// 20 * 60 * 1000 ms is 20 minutes. The timestamp resets only when a refresh happens, so
		// two resumes 15 minutes apart still count from the older time.
		if (now - lastResumeTime > 20 * 60 * 1000) {
			if (viewPager.getCurrentItem() == 0) {
				followPage.refresh();
			} else if (viewPager.getCurrentItem() == 1) {
				fansPage.refresh();
			}
			lastResumeTime = now;
		}
	}
}
