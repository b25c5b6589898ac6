package com.eldanex.guachat.activity;

/** The preview's record-again button: the end screen records the song again. */
final class PreviewReportClick extends PreviewOperation {

	PreviewReportClick(MusicPreViewActivity owner) {
		super(owner, owner.previewParam, 3);
	}
}
