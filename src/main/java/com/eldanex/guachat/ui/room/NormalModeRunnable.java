package com.eldanex.guachat.ui.room;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldanex.guachat.VoicePlayerManager;

/**
 * Back in the normal mode, once the video area has its height again: the pager shows the chosen
 * mic and the cover goes.
 */
final class NormalModeRunnable implements Runnable {
	final RoomActivity owner;
	final int position;
	final VoicePlayerManager voiceManager;
	final ImageView coverView;

	NormalModeRunnable(RoomActivity owner, int position, VoicePlayerManager voiceManager, ImageView coverView) {
		this.owner = owner;
		this.position = position;
		this.voiceManager = voiceManager;
		this.coverView = coverView;
	}

	@Override
	public void run() {
		owner.videoView.setCurrentPosition(position);
		voiceManager.resumeSpeakers();
		((ViewGroup) coverView.getParent()).removeView(coverView);
	}
}
