package com.eldanex.guachat.activity;

import android.view.View;

/** OK of the question whether to save the song before leaving: saves it. */
final class EndSaveAction implements View.OnClickListener {
	private final MusicRecordEndActivity owner;

	EndSaveAction(MusicRecordEndActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.saveRecording();
	}
}
