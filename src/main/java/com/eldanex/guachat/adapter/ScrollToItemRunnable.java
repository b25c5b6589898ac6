/*
 * Scrolls the room user list to the row after holder's. position is read when this runs, so a
 * rebind before then changes the target.
 */
package com.eldanex.guachat.adapter;

final class ScrollToItemRunnable implements Runnable {

	final RoomUserClickListener listener;

	final RoomUserViewHolder holder;

	ScrollToItemRunnable(RoomUserClickListener listener, RoomUserViewHolder holder) {
		this.listener = listener;
		this.holder = holder;
	}

	@Override
	public void run() {
		listener.adapter.listView.smoothScrollToPosition(holder.position + 1);
	}
}
