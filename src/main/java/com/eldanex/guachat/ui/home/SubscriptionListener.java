/*
 * Receives list answers for MySubscriptionFragment, only those tagged with its dataLoader's tag
 * while it is attached. Every accepted answer, success or failure, clears refreshing. An empty
 * first page switches the page to recommend mode and asks dataLoader for recommendations; their
 * answer comes back through onRecommendFinish and is shown with showAnchors. Any other page sets
 * anchor mode and is appended together with totalPage.
 */
package com.eldanex.guachat.ui.home;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guachat.callback.ListDataCallback;
import com.eldanex.guachat.model.AnchorItem;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the subscription page its anchors, page by page (the page is then in anchor mode); a user
 * who follows no anchor gets the recommended ones instead.
 */
final class SubscriptionListener extends Binder implements ListDataCallback {

	final MySubscriptionFragment owner;

	SubscriptionListener(MySubscriptionFragment owner) {
		this.owner = owner;
	}

	private boolean isOwn(PageInfo pageInfo) {
		return owner.getActivity() != null && pageInfo.tag.equals(owner.dataLoader.getTag());
	}

	/**
	 * Shared by the anchor list and the recommendations; a non-object entry becomes null from
	 * optJSONObject and goes to AnchorItem as is.
	 */
	private static List<AnchorItem> toAnchors(JSONArray items) {
		List<AnchorItem> anchors = new ArrayList<AnchorItem>();
		for (int i = 0; i < items.length(); i++) {
			anchors.add(new AnchorItem(items.optJSONObject(i)));
		}
		return anchors;
	}

	@Override
	public void onListDataFinish(JSONArray items, int totalPage, PageInfo pageInfo) {
		if (!isOwn(pageInfo)) {
			return;
		}
		owner.refreshing = false;
		owner.subscriptionView.getRefreshListView().onRefreshComplete();
		List<AnchorItem> anchors = toAnchors(items);
		// Only page 1 falls back to recommendations; an empty later page still goes to appendItems
		// in anchor mode.
		if (owner.page == 1 && anchors.isEmpty()) {
			owner.mode = ListMode.recommend;
			owner.dataLoader.requestRecommend();
		} else {
			owner.mode = ListMode.anchor;
			owner.appendItems(anchors, totalPage);
		}
	}

	@Override
	public void onListDataFail(int errorCode, String desc, PageInfo pageInfo) {
		if (isOwn(pageInfo)) {
			owner.refreshing = false;
			owner.showErrorMessage(desc);
		}
	}

	@Override
	public void onRecommendFinish(JSONArray items, PageInfo pageInfo) {
		if (isOwn(pageInfo)) {
			owner.refreshing = false;
			owner.subscriptionView.getRefreshListView().onRefreshComplete();
			owner.showAnchors(toAnchors(items));
		}
	}

	@Override
	public void onRecommendFail(int errorCode, String desc, PageInfo pageInfo) {
		if (isOwn(pageInfo)) {
			owner.refreshing = false;
			owner.showErrorMessage(desc);
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
