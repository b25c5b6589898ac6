/*
 * Dispatches clicks by view id to the owning recording screen: back exits recording, the camera
 * button switches cameras, and the right title button toggles the accompaniment flag.
 */
package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.R;

/** The MV screen's title buttons (back; the accompaniment on or off) and its camera switch. */
final class ViewClickListener implements View.OnClickListener {
	private final MVRecordActivity owner;

	ViewClickListener(MVRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			owner.exitRecording();
			break;
		case R.id.title_button_right:
			owner.recorder.withAccompaniment = !owner.recorder.withAccompaniment;
			// When not recording only the flag flips; while a recording runs the track is also
			// paused or resumed to match it.
			if (owner.recording) {
				if (owner.recorder.withAccompaniment) {
					owner.accompanimentTrack.resume();
				} else {
					owner.accompanimentTrack.pause();
				}
			}
			break;
		case R.id.btn_switch_camera:
			owner.switchCamera();
			break;
		}
	}
}
