package com.eldanex.guachat.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.MyPagerAdapter;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.net.request.RoomListRequest;
import com.eldanex.guachat.ui.notice.NoticeFragment;
import com.eldanex.guachat.ui.personal.PersonalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live rooms' main screen: the home page, the notices and "Me" in a pager under a tab bar, and the
 * category menu (roomCateFragment) over them when opened.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {

	/** The category menu. */
	public RoomCateListFragment roomCateFragment;
	HomeFragment homeFragment;
	ViewPager pager;
	RadioGroup tabGroup;
	View menuFrame;
	final List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pager = (ViewPager) findViewById(R.id.viewpager);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		menuFrame = findViewById(R.id.menu_frame);
		homeFragment = HomeFragment.newInstance();
		fragments.add(homeFragment);
		fragments.add(NoticeFragment.newInstance());
		fragments.add(PersonalFragment.newInstance());
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		roomCateFragment = new RoomCateListFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, roomCateFragment).commit();
		new RoomListRequest(toString()).requestCategories();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengStats.onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengStats.onPagePause(this);
	}

	/** Brings the category menu to the front, on the first category if none is open. */
	public void showRoomCate() {
		menuFrame.setVisibility(View.VISIBLE);
		roomCateFragment.openFirst();
	}

	public void hideRoomCate() {
		menuFrame.setVisibility(View.GONE);
	}

	/**
	 * Turns to the page frgId (0 home, 1 notices, 2 "Me") and, on the home page, to the tab whose id is
	 * subId.
	 */
	public void updateHomeFragment(int frgId, String subId) {
		hideRoomCate();
		if (frgId >= 0 && frgId < fragments.size()) {
			pager.setCurrentItem(frgId);
		}
		if (frgId == 0) {
			homeFragment.selectTab(subId);
		}
	}

	@Override
	public void onBackPressed() {
		if (menuFrame.getVisibility() == View.VISIBLE) {
			hideRoomCate();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		pager.setCurrentItem(checkedId == R.id.tab_menu_personal ? 2 : checkedId == R.id.tab_menu_notice ? 1 : 0);
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
