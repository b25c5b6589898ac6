package com.eldanex.guachat.widget;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.gift.GiftController;

/**
 * The apple gift was given outside the room's connection: it came out of the package, which is
 * loaded again.
 */
final class RoomListener extends ApiResultStub {
	final GiftDialog owner;

	RoomListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onGaveAppleGiftFinish() {
		GiftController.getInstance().requestPackageGifts();
	}
}
