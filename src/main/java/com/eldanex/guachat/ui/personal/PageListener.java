/*
 * Handles the followed-anchors page's list and unfollow answers from the shared dispatcher. A list
 * answer is checked against the activity loader's tag, turned into AnchorItems and appended, and
 * page moves on by one for each page received. An unfollow removes the row at the activity's
 * selectedIndex and then resets that index to -1.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.client.room.model.AttentionItem;
import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.callback.ListDataCallback;
import com.eldanex.guachat.model.AnchorItem;
import com.eldanex.modules.service.data.PageInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed anchors page's answers: a page of anchors (the next one is asked for on a pull up
 * until the last), and an anchor unfollowed, which leaves the list.
 */
final class PageListener extends ApiResultStub implements ListDataCallback {

	final AttentionAnchorActivity owner;

	PageListener(AttentionAnchorActivity owner) {
		this.owner = owner;
	}

	private boolean isOwn(PageInfo pageInfo) {
		// List answers for other screens come through the same dispatcher; only those whose tag
		// matches this activity's loader are handled.
		return pageInfo.tag.equals(owner.loader.getTag());
	}

	@Override
	public void onListDataFinish(JSONArray items, int totalPage, PageInfo pageInfo) {
		if (!isOwn(pageInfo)) {
			return;
		}
		List<AnchorItem> anchors = new ArrayList<AnchorItem>();
		for (int i = 0; i < items.length(); i++) {
			// optJSONObject yields null for an entry that is not an object, and that null is
			// passed to AnchorItem as it is.
			anchors.add(new AnchorItem(items.optJSONObject(i)));
		}
		owner.dismissProgressDialog();
		owner.refreshList.onRefreshComplete();
		owner.addItems(anchors);
		// page moves one past the page just added: with totalPage 3, receiving page 3 makes page
		// 4, and the flag passed below is true.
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
	public void onCancleAttentionFinish(AttentionItem attentionItem) {
		owner.dismissProgressDialog();
		// The bounds check keeps a stale index or -1 from throwing. The index is reset either way,
		// so a later answer cannot remove a second row.
		if (owner.selectedIndex >= 0 && owner.selectedIndex < owner.items.size()) {
			owner.items.remove(owner.selectedIndex);
			owner.adapter.notifyDataSetChanged();
		}
		owner.selectedIndex = -1;
		owner.showToast(R.string.text_delete_done);
	}

	@Override
	public void onCancleAttentionFail(int errorCode, String desc) {
		owner.dismissProgressDialog();
		owner.showToast(desc);
	}
}
