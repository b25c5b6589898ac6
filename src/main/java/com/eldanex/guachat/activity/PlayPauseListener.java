package com.eldanex.guachat.activity;

/** The MV preview's save button: the end screen saves the MV. */
final class PlayPauseListener extends PreviewOperation {

	PlayPauseListener(LocalWorkPlayActivity owner) {
		super(owner, owner.localWork, 1);
	}
}
