/*
 * Takes the room category list, drops the "home" entry and hands the rest to the category menu.
 */
package com.eldanex.guachat.ui.home;

import com.eldanex.guachat.callback.RoomCallbackBinder;
import com.eldanex.guachat.model.TabConfig;

import java.util.ArrayList;

/**
 * Hands the category menu the room categories: every category but the "home" one.
 */
final class CategoryListListener extends RoomCallbackBinder {

	final RoomCateListFragment owner;

	CategoryListListener(RoomCateListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRoomCategoryFinish(ArrayList<TabConfig> tabList, boolean cacheData, String url) {
		ArrayList<TabConfig> categories = new ArrayList<TabConfig>();
		for (TabConfig config : tabList) {
			// Calling equals on the literal keeps a null category type from throwing. Such an
			// entry is kept.
			if (!"home".equals(config.getCatType())) {
				categories.add(config);
			}
		}
		// The filtered list is a new one, so the list passed in is left as it was.
		owner.showCategories(categories);
	}
}
