package com.eldanex.guachat.widget;

import android.view.View;
import android.widget.ImageButton;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.adapter.GiftAdapter;
import com.eldanex.guachat.adapter.GiftClickCallback;
import com.eldanex.modules.util.NetUtils;

/**
 * A gift was tapped on a gift page: it is marked, named in the panel and becomes the gift to send
 * (held in the balance text's tag).
 */
final class GiftPageListener implements GiftClickCallback {
	final GiftDialog owner;

	GiftPageListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onGiftClick(GiftItem giftItem, View view, ImageButton btn) {
		GiftAdapter.setSelectedItem(view);
		owner.balanceText.setTag(giftItem);
		owner.titleText.setText(giftItem.name);
		owner.sendGiftButton.setEnabled(NetUtils.parseInt(owner.countInput.getText().toString()) > 0);
	}
}
