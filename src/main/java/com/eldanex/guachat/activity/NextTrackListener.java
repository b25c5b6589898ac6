package com.eldanex.guachat.activity;

/** The MV preview's record-again button: the end screen records the MV again. */
final class NextTrackListener extends PreviewOperation {

	NextTrackListener(LocalWorkPlayActivity owner) {
		super(owner, owner.localWork, 3);
	}
}
