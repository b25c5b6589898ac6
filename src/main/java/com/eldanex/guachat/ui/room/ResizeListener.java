package com.eldanex.guachat.ui.room;

/**
 * The room's root layout changed size: a height well below the tallest one seen means the soft
 * keyboard is up.
 */
final class ResizeListener implements com.eldanex.guachat.widget.ResizeListener {
	final RoomActivity owner;
	private int fullHeight = 0;

	ResizeListener(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResize(int w, int h) {
		if (h > fullHeight) {
			fullHeight = h;
		}
		owner.keyboardShown = h < fullHeight * 3 / 4;
	}
}
