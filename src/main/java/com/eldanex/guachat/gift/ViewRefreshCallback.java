/*
 * While the shape view is running, each frame requests a redraw through postInvalidate, which may
 * be called off the UI thread; any exception it raises is ignored.
 */
package com.eldanex.guachat.gift;

import com.eldanex.lib.gif.GifFrameCallback;

final class ViewRefreshCallback implements GifFrameCallback {
	final ShapeAnimView view;

	ViewRefreshCallback(ShapeAnimView view) {
		this.view = view;
	}

	@Override
	public final void onFrame() {
		if (view.running) {
			try {
				view.postInvalidate();
			} catch (Exception e) {

			}
		}
	}
}
