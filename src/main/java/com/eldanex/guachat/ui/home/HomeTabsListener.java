/*
 * Passes the home page the first category whose type is "home" and that has a tab list; any later
 * match is ignored. A failed category load only hides the home page's progress and leaves any tabs
 * already shown.
 */
package com.eldanex.guachat.ui.home;

import com.eldanex.guachat.callback.RoomCallbackBinder;
import com.eldanex.guachat.model.TabConfig;

import java.util.ArrayList;

/**
 * Hands the home page the category of type "home", which holds the home tabs.
 */
final class HomeTabsListener extends RoomCallbackBinder {

	final HomeFragment owner;

	HomeTabsListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRoomCategoryFinish(ArrayList<TabConfig> tabList, boolean cacheData, String url) {
		for (TabConfig config : tabList) {
			// A null tab list is skipped because showTabs copies it with addAll, which would throw
			// on null.
			if ("home".equals(config.getCatType()) && config.getTabs() != null) {
				owner.showTabs(config);
				return;
			}
		}
	}

	@Override
	public void onRoomCategoryFail(int errorCode, String desc) {
		owner.dismissProgress();
	}
}
