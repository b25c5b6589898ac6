package com.eldanex.guachat.ui.room;

import android.graphics.Bitmap;

import com.eldanex.guachat.gift.GiftItem;
import com.eldanex.guachat.gift.OnShapeAnimPlayListener;

/**
 * A shape gift animation starts: the chat page shows the gift's icon with its sender and receiver.
 */
final class ShapeAnimListener implements OnShapeAnimPlayListener {
	final RoomActivity owner;

	ShapeAnimListener(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onShapeAnimPlay(GiftItem giftAnim, Bitmap icon) {
		owner.showGiftAnimation(giftAnim, icon);
	}
}
