package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

/**
 * The delete dialog's OK: unfollows the anchor at the list position.
 */
final class AnchorDeleteListener implements DialogInterface.OnClickListener {

	final AttentionAnchorActivity owner;
	final int position;

	AnchorDeleteListener(AttentionAnchorActivity owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteAnchor(position);
	}
}
