package com.eldanex.guachat.activity;

import android.hardware.Camera;
import android.widget.Toast;

import com.eldanex.guachat.R;

/** The camera failed: the recording stops and the camera is let go. */
final class CameraErrorCallback implements Camera.ErrorCallback {
	private final MVRecordActivity owner;

	CameraErrorCallback(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int error, Camera camera) {
		owner.stopRecording(false);
		owner.releaseCamera();
		Toast.makeText(owner, R.string.tip_camera_error, Toast.LENGTH_LONG).show();
	}
}
