package com.eldanex.guachat.util;

import android.content.Context;

/**
 * Opens rooms from the lists of the "Me" pages; hands on to ScreenUtils.enterRoom.
 */
public final class Navigator {

	public static void openRoom(Context context, String roomId, String roomName, String roomFace, String anchorId,
			String referKey) {
		ScreenUtils.enterRoom(context, roomId, roomName, roomFace, anchorId, referKey);
	}

	public static void openLiveRoom(Context context, String roomId, String roomName, String roomFace, String anchorId,
			String referKey) {
		ScreenUtils.enterRoom(context, roomId, roomName, roomFace, anchorId, referKey);
	}
}
