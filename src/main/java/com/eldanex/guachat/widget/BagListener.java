package com.eldanex.guachat.widget;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.dialog.RoomController;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The user's package gifts arrived: they are the room's package gifts and their counts badge the
 * package button.
 */
final class BagListener extends ApiResultStub {
	final GiftDialog owner;

	BagListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onPackageGiftListFinish(LinkedHashMap<String, ArrayList<GiftItem>> result) {
		RoomController.getInstance().giftsByCategory = result;
		owner.updateGiftMap(result);
	}
}
