/*
 * Receives list answers for HomeFragmentHotActivity and builds its hot list page by page. An
 * answer counts only if its page tag is the dataLoader's tag and the fragment still has an
 * activity. Each accepted page becomes HotItems that are appended, and owner.page moves on until
 * it reaches totalPage. A failure ends the pull and toasts the message; the recommendation
 * callbacks do nothing.
 */
package com.eldanex.guachat.ui.home;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guachat.callback.ListDataCallback;
import com.eldanex.guachat.model.HotItem;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the hot list the pages of its own loader and moves it on a page, up to the last.
 */
final class HotListener extends Binder implements ListDataCallback {

	final HomeFragmentHotActivity owner;

	HotListener(HomeFragmentHotActivity owner) {
		this.owner = owner;
	}

	private boolean isOwn(PageInfo pageInfo) {
		return owner.getActivity() != null && pageInfo.tag.equals(owner.dataLoader.getTag());
	}

	@Override
	public void onListDataFinish(JSONArray items, int totalPage, PageInfo pageInfo) {
		if (!isOwn(pageInfo)) {
			return;
		}
		List<HotItem> hotItems = new ArrayList<HotItem>();
		for (int i = 0; i < items.length(); i++) {
			// optJSONObject gives null for an entry that is not an object, and that null is passed
			// to HotItem as it is.
			hotItems.add(new HotItem(items.optJSONObject(i)));
		}
		owner.refreshList.onRefreshComplete();
		owner.addItems(hotItems);
		// Example with totalPage 3: finishing page 1 moves page to 2, page 2 moves it to 3, and
		// page 3 passes true to a and leaves page at 3.
		if (owner.page >= totalPage) {
			owner.refreshList.a(true);
		} else {
			owner.refreshList.a(false);
			owner.page++;
		}
	}

	@Override
	public void onListDataFail(int errorCode, String desc, PageInfo pageInfo) {
		if (isOwn(pageInfo)) {
			owner.refreshList.onRefreshComplete();
			owner.showToast(desc);
		}
	}

	@Override
	public void onRecommendFinish(JSONArray items, PageInfo pageInfo) {
	}

	@Override
	public void onRecommendFail(int errorCode, String desc, PageInfo pageInfo) {
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
