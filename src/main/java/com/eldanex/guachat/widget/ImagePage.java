package com.eldanex.guachat.widget;

import android.view.ViewGroup;
import android.widget.ImageView;

/** A page of the image switcher's flipper: one image loaded from its address. */
final class ImagePage {
	private final MyImageSwitcher owner;
	final RemoteImageView imageView;

	ImagePage(MyImageSwitcher owner) {
		this.owner = owner;
		imageView = new RemoteImageView(owner.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		owner.imageFlipper.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
