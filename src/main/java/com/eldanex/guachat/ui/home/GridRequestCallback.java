/*
 * Receives banner answers for a HomeFragmentGrid and shows them as its banners. An answer is
 * dropped if the grid has no activity or banner pager, or if its page tag differs from the
 * bannerCache tag. Items that filterIndexBig picks out go to the first-use popup.
 */
package com.eldanex.guachat.ui.home;

import com.eldanex.guachat.callback.GeneralCallbackBinder;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;

/**
 * Hands the banner grid its banners ("index" tasks) and the day's first-use popup ("index_big").
 */
final class GridRequestCallback extends GeneralCallbackBinder {

	final HomeFragmentGrid owner;

	GridRequestCallback(HomeFragmentGrid owner) {
		this.owner = owner;
	}

	@Override
	public void onGetBannerFinish(ArrayList<TaskInfo> taskInfoList, PageInfo pageInfo) {
		if (owner.getActivity() == null || owner.bannerPager == null
				|| !pageInfo.tag.equals(owner.bannerCache.getTag())) {
			return;
		}
		HomeFragmentGrid.showBanners(owner, taskInfoList);
		ArrayList<TaskInfo> popups = TaskInfo.filterIndexBig(taskInfoList);
		// The popup is opened only when filterIndexBig leaves at least one item.
		if (!popups.isEmpty()) {
			owner.showFirstUsePopup(popups);
		}
	}
}
