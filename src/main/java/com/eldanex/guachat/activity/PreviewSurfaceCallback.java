/*
 * Hands the camera preview surface to MVRecordActivity as soon as Android creates it; size changes
 * and destruction are left to other code.
 */
package com.eldanex.guachat.activity;

import android.view.SurfaceHolder;

/** The preview surface is there: the camera shows on it. */
final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	private final MVRecordActivity owner;

	PreviewSurfaceCallback(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored before the camera starts, so the activity can reach the surface it
		// draws on.
		owner.surfaceHolder = holder;
		owner.startCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
