package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.widget.ResizeListener;

/**
 * The viewer's height at the same width: lower means the soft keyboard opened (message 1 to the
 * viewer's resize handler), higher that it closed (2).
 */
final class PhotoBrowseResizeListener implements ResizeListener {
	private final PhotoBrowseActivity owner;
	private int lastWidth;
	private int lastHeight;

	PhotoBrowseResizeListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResize(int w, int h) {
		if (w == lastWidth && h != lastHeight) {
			owner.resizeHandler.sendEmptyMessage(h < lastHeight ? 1 : 2);
		}
		lastWidth = w;
		lastHeight = h;
	}
}
