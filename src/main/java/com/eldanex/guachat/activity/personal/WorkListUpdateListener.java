package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.PullUpdateListener;

/**
 * Loads the shown tab of PersonalWorkListActivity: its MVs (311) or songs (310), the first page or
 * the page after the last one answered.
 */
final class WorkListUpdateListener implements PullUpdateListener {
	private final PersonalWorkListActivity owner;

	WorkListUpdateListener(PersonalWorkListActivity owner) {
		this.owner = owner;
	}

	private boolean mvShown() {
		return owner.worksChoiceGroup.getCheckedRadioButtonId() == R.id.radio_button_mv;
	}

	@Override
	public void onRefresh() {
		owner.workListRequest.requestWorks(mvShown() ? 311 : 310, owner.user.uid, mvShown() ? 2 : 1, 0);
	}

	@Override
	public void onLoadMore() {
		int page = (mvShown() ? owner.mvPage : owner.musicPage) + 1;
		owner.workListRequest.requestWorks(mvShown() ? 311 : 310, owner.user.uid, mvShown() ? 2 : 1, page);
	}
}
