/*
 * Acts on call-state changes only during a recording session. A ringing or off-hook state stops
 * writing and pauses the accompaniment and lyrics. Returning to idle restarts recording through
 * onRecordStart.
 */
package com.eldanex.guachat.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** A call pauses the song's recording (microphone, accompaniment, lyrics); its end goes on with it. */
final class RecordPhoneStateListener extends PhoneStateListener {
	private final MusicRecordActivity owner;

	RecordPhoneStateListener(MusicRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Outside a recording session, calls are ignored, so an idle state never starts a
		// recording.
		if (!owner.isRecording) {
			return;
		}
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			// The flag keeps repeated idle reports from resuming twice.
			if (!owner.recorder.recording) {
				owner.recorder.recording = true;
				owner.onRecordStart();
				owner.lyricView.resume();
			}
		} else if (owner.recorder.recording) {
			// Ringing and off-hook both land here.
			owner.recorder.recording = false;
			owner.accompanimentTrack.pause();
			owner.recorder.accompanimentPlaying = false;
			owner.lyricView.pause();
		}
	}
}
