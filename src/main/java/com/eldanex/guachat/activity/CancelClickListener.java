package com.eldanex.guachat.activity;

/** A saved MV that the site does not have: closes its player. */
final class CancelClickListener extends LocalWorkAction {

	CancelClickListener(LocalWorkPlayActivity owner) {
		super(owner, owner.localSong, 2, CLOSE);
	}
}
