package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.util.StorageManager;

import java.io.File;

/**
 * The operation row's record button: starts recording the camera into the cache folder's
 * record.mp4 (with the accompaniment and the microphone), and, pressed again, finishes the MV.
 */
final class StopClickListener implements View.OnClickListener {
	private final MVRecordActivity owner;

	StopClickListener(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.recording) {
			owner.requestStop();
		} else {
			owner.recorder.outputFile = new File(StorageManager.getInstance().getCachePath() + "record.mp4");
			owner.calcDurationMs();
		}
	}
}
