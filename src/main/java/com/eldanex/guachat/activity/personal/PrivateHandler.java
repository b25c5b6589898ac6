package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.widget.PullUpdateListener;

/**
 * Loads PrivateActivity's user: profile, counts, the first photos and works, and, on another
 * user's page with somebody logged in, whether they are followed (the follow button waits for it).
 * The page has no further pages.
 */
final class PrivateHandler implements PullUpdateListener {
	private final PrivateActivity owner;

	PrivateHandler(PrivateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		int uid = owner.userInfo.uid;
		owner.profileRequest.fetch(String.valueOf(uid));
		owner.profileRequest.requestStats(String.valueOf(uid));
		if (UserManager.getInstance().isLogin() && uid != UserManager.getInstance().getUserId()) {
			owner.attentionStateButton.setEnabled(false);
			owner.profileRequest.query(String.valueOf(uid));
		}
		owner.loadPhotos(4);
		owner.workListRequest.requestWorkList(uid);
	}

	@Override
	public void onLoadMore() {
	}
}
