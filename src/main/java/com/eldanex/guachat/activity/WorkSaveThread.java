/*
 * Runs off the main thread and posts every view change back through the owner's handler. The
 * owner's savedWork acts as a cache: once set, the copy and store are skipped and the same work is
 * reused, so saving and then uploading produces one file. Operation 0 only confirms the save; any
 * other value starts an upload after the save is recorded.
 */
package com.eldanex.guachat.activity;

import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.modules.util.Closeables;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the MV (operation 0) or saves and uploads it (1). Saving, done once, copies the camera's
 * video into VIDEO_<time>.mp4 in the video folder and stores it as a local work of the user.
 */
final class WorkSaveThread extends Thread {
	private final MvRecordEndActivity owner;
	private final int operation;

	WorkSaveThread(MvRecordEndActivity owner, int operation) {
		this.owner = owner;
		this.operation = operation;
	}

	@Override
	public void run() {
		LocalWork work = owner.savedWork;
		if (work == null) {
			String path = MvRecordEndActivity.getVideoOutputPath();
			// On a failed copy, the save button is re-enabled on the main thread and nothing is
			// stored or uploaded.
			if (!copy(owner.params.videoPath, path)) {
				owner.handler.post(new Runnable() {
					@Override
					public void run() {
						owner.saveRecordButton.setEnabled(true);
						Toast.makeText(owner, R.string.tip_save_failed, Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			work = new LocalWork();
			work.name = owner.params.launchParam.title;
			work.filePath = path;
			work.videoPath = path;
			work.lyricPath = owner.params.launchParam.lyricPath;
			work.beatId = owner.params.launchParam.beatId;
			work.time = System.currentTimeMillis();
			LocalWorkManager.saveWork(work, UserManager.getInstance().getUserId());
		}
		final LocalWork saved = work;
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				// Set on the main thread, so later presses see savedWork and skip the copy.
				owner.savedWork = saved;
				owner.videoPath = saved.videoPath;
				owner.hasSaved = true;
				owner.saveRecordButton.setEnabled(false);
				if (operation == 0) {
					Toast.makeText(owner, R.string.tip_work_saved, Toast.LENGTH_SHORT).show();
				} else {
					WorkUploadListener.upload(owner, saved, 2, owner.params.duration);
				}
			}
		});
	}

	private static boolean copy(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int n;
			// Reads in 8 KB chunks until read returns -1 at the end of the file.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			// Any I/O error, including a missing source file, reports failure; both streams are
			// closed either way.
			return false;
		} finally {
			Closeables.closeQuietly(in);
			Closeables.closeQuietly(out);
		}
	}
}
