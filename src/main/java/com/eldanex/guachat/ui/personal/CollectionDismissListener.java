package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * The delete dialog closed: the list can be pulled again as before the dialog.
 */
final class CollectionDismissListener implements DialogInterface.OnDismissListener {

	final CollectionRoomActivity owner;
	final Mode mode;

	CollectionDismissListener(CollectionRoomActivity owner) {
		this.owner = owner;
		mode = owner.refreshList.getMode();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.refreshList.setMode(mode);
	}
}
