package com.eldanex.guachat.activity;

/** A saved MV that the site does not have: uploads it again. */
final class RetryClickListener extends LocalWorkAction {

	RetryClickListener(LocalWorkPlayActivity owner) {
		super(owner, owner.localSong, 2, UPLOAD);
	}
}
