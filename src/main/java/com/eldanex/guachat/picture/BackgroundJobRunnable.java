package com.eldanex.guachat.picture;

import android.app.Dialog;
import android.os.Handler;

/**
 * Runs the crop screen's job on its own thread while the waiting dialog shows; the dialog closes
 * when the job is done or the screen is destroyed, and hides while the screen is stopped.
 */
final class BackgroundJobRunnable implements Runnable, LifecycleListener {
	private final CropImageActivity owner;
	private final Runnable job;
	private final Dialog dialog;
	private final Handler handler;

	BackgroundJobRunnable(CropImageActivity owner, Runnable job, Dialog dialog, Handler handler) {
		this.owner = owner;
		this.job = job;
		this.dialog = dialog;
		this.handler = handler;
		owner.addListener(this);
	}

	@Override
	public void run() {
		try {
			job.run();
		} finally {
			handler.post(new Runnable() {
				@Override
				public void run() {
					owner.removeListener(BackgroundJobRunnable.this);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}
	}

	@Override
	public void onStart() {
		dialog.show();
	}

	@Override
	public void onStop() {
		dialog.hide();
	}

	@Override
	public void onDestroy() {
		dialog.dismiss();
	}
}
