package com.eldanex.guachat.activity;

/** The MV preview's upload button: the end screen uploads the MV. */
final class ProgressListener extends PreviewOperation {

	ProgressListener(LocalWorkPlayActivity owner) {
		super(owner, owner.localWork, 2);
	}
}
