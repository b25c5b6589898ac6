package com.eldanex.player;

import android.view.SurfaceHolder;

/**
 * The GL thread of one mic's video surface: once the surface exists it sets up EGL on it and asks
 * the player to render the mic's video until it is stopped, the surface goes or the player closes.
 */
final class RtpVideoGLRunnable implements Runnable {
	final RtpVideoSurfaceView owner;
	private final RtpMobilePlayer player;
	private volatile boolean exit;

	RtpVideoGLRunnable(RtpVideoSurfaceView owner, RtpMobilePlayer player) {
		this.owner = owner;
		this.player = player;
	}

	@Override
	public void run() {
		while (!owner.isSurfaceAvailable()) {
			if (exit) {
				return;
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				PlayerLog.printStackTrace(e);
			}
		}
		StreamingPlayerEGLHelper eglHelper = new StreamingPlayerEGLHelper();
		SurfaceHolder holder = owner.getHolder();
		if (!eglHelper.initialize(holder, 2) && !eglHelper.initialize(holder, 1)) {
			owner.log("Error initializing EGL. GL thread terminating...");
			return;
		}
		while (!exit && owner.isSurfaceAvailable()) {
			if (player != null && !player.isPlayerStop()) {
				// -1: no frame this time.
				if (player.renderVideo(owner.micIndex) == -1) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						PlayerLog.printStackTrace(e);
					}
				}
			} else {
				exit = true;
			}
		}
		if (player != null) {
			player.stopRenderVideo(owner.micIndex);
		}
		eglHelper.destroy();
	}

	public boolean stop() {
		exit = true;
		return true;
	}
}
