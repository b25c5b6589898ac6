package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.eldanex.guachat.bean.LocalWorkInfo;

/**
 * Hands a finished MV on: waits for the microphone's files, then opens the end screen (where it is
 * saved and uploaded) with the camera's video and the recording, and closes the recording screen.
 */
final class UploadTask extends AsyncTask<Void, Void, LocalWorkInfo> {
	private final MVRecordActivity owner;

	UploadTask(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	protected LocalWorkInfo doInBackground(Void... params) {
		owner.recorder.stop();
		LocalWorkInfo info = new LocalWorkInfo();
		info.launchParam = owner.workInfo;
		info.videoPath = owner.recorder.outputFile.getPath();
		info.recordFile = owner.recorder.recordFile.getPath();
		info.mixFile = owner.recorder.mixFile.getPath();
		info.accompanyFile = owner.workInfo.filePath;
		info.duration = owner.recorder.getDuration();
		info.totalDuration = owner.accompanimentTrack.getDuration();
		return info;
	}

	@Override
	protected void onPostExecute(LocalWorkInfo info) {
		owner.startActivity(new Intent(owner, MvRecordEndActivity.class).putExtra("params", info));
		owner.finish();
	}
}
