/*
 * Each list item is one inner list of anchors from `rows`. The first time a row is needed,
 * `getView` builds a horizontal `LinearLayout` of `PER_ROW` equally weighted `list_item_anchor`
 * cells. On every bind it fills as many cells as the inner list has entries and hides the rest.
 * Each new cell's face `ImageView` is recorded in `faces`, so `release` can cancel the
 * `ImageLoader` tasks still pending for them.
 */
package com.eldanex.guachat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.AnchorItem;
import com.eldanex.guachat.ui.home.MySubscriptionFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Anchors three to a row (face, name, live mark); a tap opens the anchor's room. The rows are the
 * page's own list, so the page notifies after it changes them.
 */
public final class AnchorFooterAdapter extends BaseAdapter {

	/**
	 * Sets the number of cells per row: shorter inner lists leave trailing cells invisible, and
	 * entries past index 2 are not shown.
	 */
	static final int PER_ROW = 3;

	final MySubscriptionFragment fragment;
	final List<List<AnchorItem>> rows;
	final ImageLoader imageLoader;
	/**
	 * Collects the face views of every cell created by this adapter; the list is only appended to.
	 */
	final List<ImageView> faces = new ArrayList<ImageView>();

	public AnchorFooterAdapter(MySubscriptionFragment fragment, List<List<AnchorItem>> rows, ImageLoader imageLoader) {
		this.fragment = fragment;
		this.rows = rows;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			row = new LinearLayout(fragment.getActivity());
			for (int i = 0; i < PER_ROW; i++) {
				View cell = inflater.inflate(R.layout.list_item_anchor, row, false);
				// A width of 0 with weight 1 splits the row equally among the cells.
				row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				faces.add((ImageView) cell.findViewById(R.id.anchor_face));
			}
		}
		List<AnchorItem> anchors = rows.get(position);
		for (int i = 0; i < PER_ROW; i++) {
			View cell = row.getChildAt(i);
			if (i >= anchors.size()) {
				// INVISIBLE rather than GONE keeps the empty slot's width. A row holding one
				// anchor shows it in the first column, followed by two blank slots that line up
				// with full rows.
				cell.setVisibility(View.INVISIBLE);
				continue;
			}
			AnchorItem anchor = anchors.get(i);
			cell.setVisibility(View.VISIBLE);
			imageLoader.displayImage(anchor.face, (ImageView) cell.findViewById(R.id.anchor_face));
			((TextView) cell.findViewById(R.id.anchor_name)).setText(anchor.nickname);
			cell.findViewById(R.id.anchor_live).setVisibility(anchor.live ? View.VISIBLE : View.GONE);
			// A new listener is set on every bind, so a reused cell opens the anchor it now shows.
			cell.setOnClickListener(new AnchorClickListener(this, anchor));
		}
		return row;
	}

	/** Stops the image loads still running for the rows. */
	public void release() {
		// Cancels the display task of each recorded face view so that no pending load completes
		// into it.
		for (ImageView face : faces) {
			imageLoader.cancelDisplayTask(face);
		}
	}
}
