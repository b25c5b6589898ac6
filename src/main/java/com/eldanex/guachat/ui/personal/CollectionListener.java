/*
 * Receives the favourite rooms screen's list and unfavourite answers. A list answer is used only
 * when its page tag matches the loader's tag; its rooms are appended and page moves on. A
 * successful unfavourite removes the row at selectedIndex if it is still in range and resets
 * selectedIndex to -1. Failures close the progress dialog and toast the message, and the
 * recommendation callbacks do nothing.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.callback.ListDataCallback;
import com.eldanex.guachat.model.CollectionItem;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite rooms page's answers: a page of rooms (the next one is asked for on a pull up
 * until the last), and a room dropped, which leaves the list.
 */
final class CollectionListener extends ApiResultStub implements ListDataCallback {

	final CollectionRoomActivity owner;

	CollectionListener(CollectionRoomActivity owner) {
		this.owner = owner;
	}

	private boolean isOwn(PageInfo pageInfo) {
		// No check on the activity is made here, only on the tag.
		return pageInfo.tag.equals(owner.loader.getTag());
	}

	@Override
	public void onListDataFinish(JSONArray items, int totalPage, PageInfo pageInfo) {
		if (!isOwn(pageInfo)) {
			return;
		}
		List<CollectionItem> rooms = new ArrayList<CollectionItem>();
		for (int i = 0; i < items.length(); i++) {
			rooms.add(new CollectionItem(items.optJSONObject(i)));
		}
		owner.dismissProgressDialog();
		owner.refreshList.onRefreshComplete();
		owner.addItems(rooms);
		// page is raised before the check, so it holds the next page to ask for. After page 2 of 2
		// it becomes 3, and 3 > 2 passes true to a.
		owner.page++;
		owner.refreshList.a(owner.page > totalPage);
	}

	@Override
	public void onListDataFail(int errorCode, String desc, PageInfo pageInfo) {
		if (isOwn(pageInfo)) {
			owner.dismissProgressDialog();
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
	public void onCancleFavoriteFinish(String roomId) {
		owner.dismissProgressDialog();
		// If selectedIndex is -1 or outside the list, nothing is removed, but the done toast still
		// shows.
		if (owner.selectedIndex >= 0 && owner.selectedIndex < owner.items.size()) {
			owner.items.remove(owner.selectedIndex);
			owner.adapter.notifyDataSetChanged();
		}
		owner.selectedIndex = -1;
		owner.showToast(R.string.text_delete_done);
	}

	@Override
	public void onCancleFavoriteFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.showToast(desc);
	}
}
