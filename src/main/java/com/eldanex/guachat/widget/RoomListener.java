package com.eldanex.guachat.widget;

import com.eldanex.guachat.callback.ApiResultStub;

/**
 * A gift given outside the room's connection (the apple gift) went through: the balance and the
 * package are loaded again.
 */
final class RoomListener extends ApiResultStub {
	final GiftDialog owner;

	RoomListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onGaveAppleGiftFinish() {
		owner.refreshGifts();
	}
}
