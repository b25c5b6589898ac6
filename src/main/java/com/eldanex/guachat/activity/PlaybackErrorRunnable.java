package com.eldanex.guachat.activity;

import android.widget.Toast;

import com.eldanex.guachat.R;

/** A track's file can't be played: says so and closes the recording screen. */
final class PlaybackErrorRunnable implements Runnable {
	private final BaseRecordActivity owner;

	PlaybackErrorRunnable(BaseRecordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner, R.string.tip_play_failed, Toast.LENGTH_LONG).show();
		owner.finish();
	}
}
