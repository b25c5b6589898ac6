package com.eldanex.guachat.ui.room;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldanex.guachat.VoicePlayerManager;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.VideoItemView;

/**
 * Lays out the three-video mode once the video area has its new height: mic 0 large on the left
 * two thirds, mics 1 and 2 stacked on the right third; then the cover goes.
 */
final class ThreeVideoModeRunnable implements Runnable {
	final RoomActivity owner;
	final int height;
	final VoicePlayerManager voiceManager;
	final ImageView coverView;

	ThreeVideoModeRunnable(RoomActivity owner, int height, VoicePlayerManager voiceManager, ImageView coverView) {
		this.owner = owner;
		this.height = height;
		this.voiceManager = voiceManager;
		this.coverView = coverView;
	}

	@Override
	public void run() {
		int width = ScreenUtils.getScreenWidth();
		for (int i = 0; i < 3; i++) {
			VideoItemView item = new VideoItemView(owner, i);
			item.setOnClickListener(owner);
			FrameLayout.LayoutParams lp = i == 0
					? new FrameLayout.LayoutParams(width * 2 / 3, height)
					: new FrameLayout.LayoutParams(width / 3, height / 2);
			lp.leftMargin = i == 0 ? 0 : width * 2 / 3;
			lp.topMargin = i == 2 ? height / 2 : 0;
			owner.videoView.addView(item, lp);
		}
		voiceManager.resumeSpeakers();
		((ViewGroup) coverView.getParent()).removeView(coverView);
	}
}
