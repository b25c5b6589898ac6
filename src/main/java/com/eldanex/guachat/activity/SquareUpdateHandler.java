package com.eldanex.guachat.activity;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.PullUpdateListener;

/** The square's lists: a pull reloads the shown list (users or apps), its footer loads its next page. */
final class SquareUpdateHandler implements PullUpdateListener {
	private final SquareActivity owner;

	SquareUpdateHandler(SquareActivity owner) {
		this.owner = owner;
	}

	private boolean appsShown() {
		return owner.tabGroup.getCheckedRadioButtonId() == R.id.radio_button1;
	}

	@Override
	public void onRefresh() {
		if (appsShown()) {
			owner.searchRequest.requestApps(0, owner.pageSize);
		} else {
			owner.searchRequest.requestUsers(0, owner.pageSize);
		}
	}

	@Override
	public void onLoadMore() {
		if (appsShown()) {
			owner.searchRequest.requestApps(owner.appItems.size() / owner.pageSize, owner.pageSize);
		} else {
			owner.searchRequest.requestUsers(owner.userItems.size() / owner.pageSize, owner.pageSize);
		}
	}
}
