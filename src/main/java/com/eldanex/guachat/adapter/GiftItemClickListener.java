/*
 * Handles taps on a gift cell or its animation button. It records the bound gift as
 * GiftDialog.currentGift even when no callback is registered, then reports the gift to the
 * adapter's callback.
 */
package com.eldanex.guachat.adapter;

import android.view.View;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.widget.GiftDialog;

final class GiftItemClickListener implements View.OnClickListener {
	final GiftAdapter adapter;
	GiftItem gift;

	GiftItemClickListener(GiftAdapter giftAdapter) {
		this.adapter = giftAdapter;
	}

	public final void onClick(View view) {
		// The button passed on is the adapter's last animated cell, which need not be the tapped
		// one.
		GiftDialog.currentGift = this.gift;
		if (adapter.giftClickCallback != null) {
			if (adapter.selectedViewHolder != null) {
                adapter.giftClickCallback.onGiftClick(this.gift, view,
                		adapter.selectedViewHolder.animButton);
            } else {
                adapter.giftClickCallback.onGiftClick(this.gift, view, null);
            }
		}
	}
}
