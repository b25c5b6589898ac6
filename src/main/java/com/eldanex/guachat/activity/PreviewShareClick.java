package com.eldanex.guachat.activity;

/** The preview's upload button: the end screen uploads the recording. */
final class PreviewShareClick extends PreviewOperation {

	PreviewShareClick(MusicPreViewActivity owner) {
		super(owner, owner.previewParam, 2);
	}
}
