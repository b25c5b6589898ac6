package com.eldanex.guachat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.eldanex.guachat.R;

/**
 * One mic's page of the video pager: the mic's player view (first child: its video surface, the
 * status overlays and the name of the user on the mic or that the mic is free).
 */
public class SeatView extends FrameLayout {

	final int index;
	final RoomPlayerView player;

	public SeatView(Context context, int index) {
		super(context);
		this.index = index;
		player = new RoomPlayerView(context, index);
		addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		player.attachPlayer();
	}

	void setUserName(String name) {
		if (name == null) {
			player.titleText.setText(getContext().getString(R.string.seat_free, index + 1));
		} else {
			player.titleText.setText(name);
		}
	}
}
