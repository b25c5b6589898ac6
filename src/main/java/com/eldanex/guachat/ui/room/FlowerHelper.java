package com.eldanex.guachat.ui.room;

import com.eldanex.modules.util.NetUtils;

/**
 * Keeps the count of flowers the user can still send in the room.
 */
public final class FlowerHelper {

	/** One flower was sent: the count shown goes down by one. */
	public void recordSend(RoomActivity activity) {
		int count = NetUtils.parseInt(activity.flowerCountText.getText().toString());
		activity.flowerCountText.setText(String.valueOf(Math.max(0, count - 1)));
	}
}
