/*
 * Runs on the manager's handler after a GIF (5) or shape (3) animation ends. It detaches that
 * type's view and empties the slot so enqueue shows new items directly, then shows the next queued
 * item of the same type.
 */
package com.eldanex.guachat.gift;

final class ViewRemoveRunnable implements Runnable {
	final GiftAnimManager manager;

	final int type;

	ViewRemoveRunnable(GiftAnimManager manager, int type) {
		this.manager = manager;
		this.type = type;
	}

	@Override
	public final void run() {
		if (type == 5) {
			if (manager.gifParentLayout != null && manager.gifView != null) {
				manager.gifParentLayout.removeView(manager.gifView);
				manager.gifView = null;
			}
			manager.showNext(5);
		} else if (type == 3) {
			if (manager.parentLayout != null && manager.shapeView != null) {
				manager.parentLayout.removeView(manager.shapeView);
				manager.shapeView = null;
			}
			manager.showNext(3);
		}
	}
}
