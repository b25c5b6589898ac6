package com.eldanex.guachat.activity;

/** The preview's save button: the end screen saves the recording. */
final class PreviewDeleteClick extends PreviewOperation {

	PreviewDeleteClick(MusicPreViewActivity owner) {
		super(owner, owner.previewParam, 1);
	}
}
