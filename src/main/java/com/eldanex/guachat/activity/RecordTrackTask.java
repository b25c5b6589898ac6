package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.eldanex.guachat.bean.LocalWorkInfo;

/**
 * Finishes a song's recording: stops the microphone and the accompaniment, pads the voice with
 * silence up to where the accompaniment got, and opens the end screen with the recording.
 */
final class RecordTrackTask extends AsyncTask<Void, Void, LocalWorkInfo> {
	private final MusicRecordActivity owner;

	RecordTrackTask(MusicRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	protected LocalWorkInfo doInBackground(Void... params) {
		owner.currentPosition = owner.accompanimentTrack.getCurrentPosition();
		owner.recorder.stop();
		owner.padFileWithSilence();
		LocalWorkInfo info = new LocalWorkInfo();
		info.launchParam = owner.workInfo;
		info.recordFile = owner.recorder.recordFile.getPath();
		info.mixFile = owner.recorder.mixFile.getPath();
		info.accompanyFile = owner.workInfo.filePath;
		info.duration = owner.recorder.getDuration();
		info.totalDuration = owner.accompanimentTrack.getDuration();
		return info;
	}

	@Override
	protected void onPostExecute(LocalWorkInfo info) {
		owner.startActivity(new Intent(owner, MusicRecordEndActivity.class).putExtra("params", info));
		owner.finish();
	}
}
