package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * The delete dialog closed: the list can be pulled again as before the dialog.
 */
final class AnchorDismissListener implements DialogInterface.OnDismissListener {

	final AttentionAnchorActivity owner;
	final Mode mode;

	AnchorDismissListener(AttentionAnchorActivity owner) {
		this.owner = owner;
		mode = owner.refreshList.getMode();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.refreshList.setMode(mode);
	}
}
