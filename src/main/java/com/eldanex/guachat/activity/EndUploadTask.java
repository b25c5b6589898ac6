/*
 * Runs the MP3 encoding off the UI thread, then on the UI thread records the result on the owner
 * and either reports the save or starts the upload. A failed encode re-enables the save button and
 * shows a failure tip.
 */
package com.eldanex.guachat.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.audio.AudioRecorder;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.data.LocalWorkManager;

import java.io.File;

/**
 * Saves the song (operation 0) or saves and uploads it (1). Saving, done once, encodes the mixed
 * recording into MUSIC_<time>.mp3 in the music folder and stores it as a local work of the user.
 */
final class EndUploadTask extends AsyncTask<Void, Void, LocalWork> {
	private final MusicRecordEndActivity owner;
	private final int operation;

	EndUploadTask(MusicRecordEndActivity owner, int operation) {
		this.owner = owner;
		this.operation = operation;
	}

	@Override
	protected LocalWork doInBackground(Void... params) {
		// A work that is already saved is reused, so pressing save and then upload encodes only
		// once.
		if (owner.workItem != null) {
			return owner.workItem;
		}
		String path = MusicRecordEndActivity.createMusicFilePath();
		// An encode failure returns null, which onPostExecute treats as a failed save and stores
		// no work.
		if (!AudioRecorder.encodeMp3(new File(owner.recordParam.mixFile), new File(path))) {
			return null;
		}
		LocalWork work = new LocalWork();
		work.name = owner.recordParam.launchParam.songName;
		work.filePath = path;
		work.lyricPath = owner.recordParam.launchParam.lyricPath;
		work.beatId = owner.recordParam.launchParam.beatId;
		work.time = System.currentTimeMillis();
		LocalWorkManager.saveWork(work, UserManager.getInstance().getUserId());
		return work;
	}

	@Override
	protected void onPostExecute(LocalWork work) {
		if (work == null) {
			owner.saveButton.setEnabled(true);
			Toast.makeText(owner, R.string.tip_save_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// The work is kept on the owner so later saves and uploads reuse it instead of encoding
		// again.
		owner.workItem = work;
		owner.savedPath = work.filePath;
		if (operation == 0) {
			Toast.makeText(owner, R.string.tip_work_saved, Toast.LENGTH_SHORT).show();
		} else {
			owner.saveButton.setEnabled(false);
			WorkUploadListener.upload(owner, work, 1, owner.recordParam.duration);
		}
	}
}
