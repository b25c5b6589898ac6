package com.eldanex.guachat.ui.room;

import android.os.Handler;

import com.eldanex.modules.util.NetUtils;

/**
 * Keeps the count of flowers the user can still send in the room (shown in flowerCountText): one
 * more comes every FLOWER_MILLIS while the room screen is open, up to MAX_FLOWERS; each flower
 * sent takes one.
 */
public final class FlowerHelper implements Runnable {

	static final long FLOWER_MILLIS = 60000;
	static final int MAX_FLOWERS = 10;

	final RoomActivity owner;
	private final Handler handler = new Handler();

	FlowerHelper(RoomActivity owner) {
		this.owner = owner;
		handler.postDelayed(this, FLOWER_MILLIS);
	}

	/** A flower came: the count shown goes up by one, until the screen closes. */
	@Override
	public void run() {
		if (owner.isFinishing() || owner.isDestroyed()) {
			return;
		}
		int count = NetUtils.parseInt(owner.flowerCountText.getText().toString());
		owner.flowerCountText.setText(String.valueOf(Math.min(MAX_FLOWERS, count + 1)));
		handler.postDelayed(this, FLOWER_MILLIS);
	}

	/** One flower was sent: the count shown goes down by one. */
	public void recordSend(RoomActivity activity) {
		int count = NetUtils.parseInt(activity.flowerCountText.getText().toString());
		activity.flowerCountText.setText(String.valueOf(Math.max(0, count - 1)));
	}
}
