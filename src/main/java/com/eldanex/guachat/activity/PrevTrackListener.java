package com.eldanex.guachat.activity;

/** A saved MV's comments button: the comments of its upload. */
final class PrevTrackListener extends LocalWorkAction {

	PrevTrackListener(LocalWorkPlayActivity owner) {
		super(owner, owner.localSong, 2, COMMENTS);
	}
}
