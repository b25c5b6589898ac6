package com.eldanex.guachat.widget;

import android.content.DialogInterface;

import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.util.ScreenUtils;

/**
 * The user lacks the badges a gift needs: the positive button opens the recharge screens to buy
 * them.
 */
final class BadgeConfirmListener implements DialogInterface.OnClickListener {
	final GiftDialog owner;

	BadgeConfirmListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ScreenUtils.startRecharge(owner.roomActivity, String.valueOf(owner.roomActivity.roomId),
					RoomController.getSeatIds());
		}
	}
}
