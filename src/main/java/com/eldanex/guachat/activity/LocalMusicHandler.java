/*
 * Runs on the main thread after the scan thread's message arrives. It always dismisses the
 * progress dialog, then shows the scan results if the fragment still has an activity.
 */
package com.eldanex.guachat.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.LocalMusicManager;

/** The scan has ended: the local music page shows what it found. */
final class LocalMusicHandler extends Handler {
	private final LocalMusicFragment owner;

	LocalMusicHandler(LocalMusicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		AppUtils.dismissProgressDialog();
		// The dialog is dismissed before this check, so a detached fragment does not leave the
		// progress dialog on screen.
		if (owner.getActivity() == null) {
			return;
		}
		if (LocalMusicManager.getScannedMusic().isEmpty()) {
			Toast.makeText(owner.getActivity(), R.string.tip_no_music_found, Toast.LENGTH_SHORT).show();
		}
		// This is also called when the scan found nothing. showScanResultDialog then does nothing,
		// leaving only the toast.
		owner.showScanResultDialog();
	}
}
