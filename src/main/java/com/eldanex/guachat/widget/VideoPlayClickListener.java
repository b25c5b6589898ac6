/*
 * Pauses the video on a tap when its playing flag is set, else plays it, calling the owner's
 * scheduleHide before either.
 */
package com.eldanex.guachat.widget;

import android.view.View;

/** The video's play/pause buttons. */
final class VideoPlayClickListener implements View.OnClickListener {
	private final VideoView owner;

	VideoPlayClickListener(VideoView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.scheduleHide();
		if (owner.playing) {
			owner.pause();
		} else {
			owner.play();
		}
	}
}
