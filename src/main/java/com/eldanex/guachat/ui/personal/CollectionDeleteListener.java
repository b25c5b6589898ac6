package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

/**
 * The delete dialog's OK: drops the favourite room at the list position.
 */
final class CollectionDeleteListener implements DialogInterface.OnClickListener {

	final CollectionRoomActivity owner;
	final int position;

	CollectionDeleteListener(CollectionRoomActivity owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteCollection(position);
	}
}
