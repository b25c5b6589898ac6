package com.eldanex.guachat.activity;

/** A saved MV's delete button. */
final class DeleteClickListener extends LocalWorkAction {

	DeleteClickListener(LocalWorkPlayActivity owner) {
		super(owner, owner.localSong, 2, DELETE);
	}
}
