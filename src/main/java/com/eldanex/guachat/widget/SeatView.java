package com.eldanex.guachat.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

/**
 * One mic's page of the video pager: its video surface (first child) and, over it, the name of
 * the user on the mic or that the mic is free.
 */
public class SeatView extends FrameLayout {

	final int index;
	final TextView nameText;

	public SeatView(Context context, int index) {
		super(context);
		this.index = index;
		SurfaceView surface = new SurfaceView(context);
		surface.setId(R.id.guagua_surfaceview);
		addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		nameText = new TextView(context);
		nameText.setTextColor(getResources().getColor(R.color.room_video_text));
		addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	void setUserName(String name) {
		if (name == null) {
			nameText.setText(getContext().getString(R.string.seat_free, index + 1));
		} else {
			nameText.setText(name);
		}
	}
}
