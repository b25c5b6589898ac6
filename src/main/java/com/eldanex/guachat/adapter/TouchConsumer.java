/*
 * Returns true for every touch, so touches handled by the view it is attached to go no further.
 */
package com.eldanex.guachat.adapter;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumer implements View.OnTouchListener {

	final RoomUserAdapter adapter;

	TouchConsumer(RoomUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}

}
