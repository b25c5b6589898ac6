package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.adapter.BlackListAdapter;
import com.eldanex.guachat.bean.BlackUser;

/** A black list row's remove button: takes the user off the list. */
final class BlackListAdapterCallback implements BlackListAdapter.Callback {
	private final BlackListActivity owner;

	BlackListAdapterCallback(BlackListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRemove(BlackUser user) {
		BlackListActivity.removeUser(owner, Integer.parseInt(user.getUid()));
	}
}
