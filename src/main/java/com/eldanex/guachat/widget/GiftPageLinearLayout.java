/*
 * Builds one gift page as a four-column grid with its own GiftAdapter: bind fills the adapter from
 * a pool entry and sets its tap callback, and addGift later appends a single gift.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.adapter.GiftAdapter;
import com.eldanex.guachat.model.PoolEntry;

/**
 * One page of the gift panel: a grid of the gifts of its pool entry.
 */
public class GiftPageLinearLayout extends LinearLayout {

	private final GiftAdapter adapter;

	public GiftPageLinearLayout(Context context) {
		super(context);
		adapter = new GiftAdapter(context);
		GridView grid = new GridView(context);
		grid.setNumColumns(4);
		grid.setAdapter(adapter);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void bind(PoolEntry entry, GiftPageListener listener) {
		adapter.setList(new java.util.ArrayList<GiftItem>(entry.entries));
		adapter.setOnGiftClickCallBack(listener);
	}

	public void addGift(GiftItem gift) {
		// notifyDataSetChanged is needed so the grid redraws and shows the gift just appended to
		// the adapter's list.
		adapter.getList().add(gift);
		adapter.notifyDataSetChanged();
	}
}
