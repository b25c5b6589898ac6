/*
 * Passes home list answers to the grid that asked for them and failed loads to its loading state.
 * Each is passed only while the grid's fragment is still attached.
 */
package com.eldanex.guachat.ui.home;

import com.eldanex.guachat.callback.RoomCallbackBinder;
import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Hands a grid the sections of its own home list requests.
 */
final class GridDataListener extends RoomCallbackBinder {

	final HomeFragmentGrid owner;

	GridDataListener(HomeFragmentGrid owner) {
		this.owner = owner;
	}

	@Override
	public void onRoomListFinishByTab(Map<TabConfig, ArrayList<RoomUser>> listData, int pageCount,
			PageInfo pageInfo) {
		// An attached activity shows that the fragment is still on screen. A tag equal to
		// listCache's marks the answer as this grid's own, so other grids' pages are skipped.
		if (owner.getActivity() != null && pageInfo.tag.equals(owner.listCache.getTag())) {
			owner.showCategories(pageCount, listData);
		}
	}

	@Override
	public void onRoomListFailByTab(int errorCode, String desc, int pageCount) {
		if (owner.getActivity() != null) {
			// Failures carry no tag, so an attached grid ends its loading on any failure.
			owner.finishLoading(desc);
		}
	}
}
