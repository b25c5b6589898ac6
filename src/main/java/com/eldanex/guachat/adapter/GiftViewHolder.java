/*
 * Holds the views of one gift cell and its click listener. GiftAdapter stores it as the view's
 * tag, and setSelectedItem reads it back from there.
 */
package com.eldanex.guachat.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldanex.guachat.widget.RemoteImageView;

public final class GiftViewHolder {
	public ImageButton animButton;
	public RemoteImageView avatar;
	public TextView countView;
	public TextView priceView;
	public View rowView;
	public TextView nameView;
	public GiftItemClickListener clickListener;
	final GiftAdapter adapter;

	public GiftViewHolder(GiftAdapter giftAdapter) {
		adapter = giftAdapter;
	}
}
