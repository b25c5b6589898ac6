/*
 * Starts a scan of the device's audio files. A progress dialog is shown, the scan runs on a new
 * thread, and the fragment's handler is then told to dismiss the dialog and show the results.
 */
package com.eldanex.guachat.activity;

import android.content.Context;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.LocalMusicManager;

/** The local music page's button: scans the device's audio files, then the handler shows them. */
final class LocalMusicEditListener implements View.OnClickListener {
	private final LocalMusicFragment owner;

	LocalMusicEditListener(LocalMusicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showProgressDialog(owner.getActivity(), R.string.scanning_music);
		// The application context is read here on the main thread, before the worker starts, and
		// handed to the scan.
		final Context context = owner.getActivity().getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				LocalMusicManager.scan(context);
				// Message 0 goes to the handler that the fragment built in onCreate, so the result
				// is handled back on the main thread.
				owner.handler.sendEmptyMessage(0);
			}
		}.start();
	}
}
