/*
 * Receives room lists by category for HomeFragmentList. It keeps only answers whose page tag
 * matches the listCache tag while the fragment is attached. Each accepted page closes the loading
 * dialog and the pull, shows the rooms and moves pageIndex on unless it has reached pageCount.
 * Failures carry no page tag, so any failure while attached is shown.
 */
package com.eldanex.guachat.ui.home;

import com.eldanex.guachat.callback.RoomCallbackBinder;
import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.modules.service.data.PageInfo;

import java.util.List;

/**
 * Hands a category list the rooms of its own requests and moves it on a page, up to the last.
 */
final class ListDataListener extends RoomCallbackBinder {

	final HomeFragmentList owner;

	ListDataListener(HomeFragmentList owner) {
		this.owner = owner;
	}

	@Override
	public void onRoomListFinishByCateid(List<RoomUser> listData, int pageCount, PageInfo pageInfo) {
		if (owner.getActivity() == null || !pageInfo.tag.equals(owner.listCache.getTag())) {
			return;
		}
		ScreenUtils.dismissLoading();
		owner.pullToRefreshList.onRefreshComplete();
		owner.showItems(listData);
		// openRoomCate resets pageIndex to 1. With pageCount 2, page 1 moves pageIndex to 2; page
		// 2 then passes true to a, and pageIndex stays at 2.
		if (owner.pageIndex >= pageCount) {
			owner.pullToRefreshList.a(true);
		} else {
			owner.pullToRefreshList.a(false);
			owner.pageIndex++;
		}
	}

	@Override
	public void onRoomListFailByCateid(int errorCode, String desc, int pageCount) {
		if (owner.getActivity() != null) {
			ScreenUtils.dismissLoading();
			owner.pullToRefreshList.onRefreshComplete();
			owner.showError(desc);
		}
	}
}
