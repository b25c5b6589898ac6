package com.eldanex.guachat.activity;

/** A saved MV's share button. */
final class ShareClickListener extends LocalWorkAction {

	ShareClickListener(LocalWorkPlayActivity owner) {
		super(owner, owner.localSong, 2, SHARE);
	}
}
