/*
 * Receives a gift tap with the tapped view and the last animated button, or null when no cell has
 * shown one.
 */
package com.eldanex.guachat.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.eldanex.client.room.model.GiftItem;

public abstract interface GiftClickCallback {
	public abstract void onGiftClick(GiftItem giftItem, View view, ImageButton btn);
}
