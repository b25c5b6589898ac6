package com.eldanex.guachat.picture;

/** A picture given to the view before it had a size: shown once the view is laid out. */
final class DeferredSetImage implements Runnable {
	private final ImageViewTouchBase owner;
	private final DisplayedImage image;
	private final boolean move;

	DeferredSetImage(ImageViewTouchBase owner, DisplayedImage image, boolean move) {
		this.owner = owner;
		this.image = image;
		this.move = move;
	}

	@Override
	public void run() {
		owner.setDisplayBitmap(image, move);
	}
}
