package com.eldanex.guachat.widget;

import android.os.IInterface;
import android.widget.PopupWindow;

import com.eldanex.guachat.ui.room.RoomActivity;

/**
 * The room's popup panel, which the back key closes first.
 */
public class RoomPopupPanel extends PopupWindow {

	/** Dispatcher observer of the panel; none is registered in this build. */
	public IInterface observer;

	public RoomPopupPanel(RoomActivity activity) {
		super(activity);
	}
}
