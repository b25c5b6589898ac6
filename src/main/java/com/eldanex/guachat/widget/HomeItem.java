/*
 * Lays out one home grid row as two cells inflated from the same layout, side by side; each gets
 * zero width and weight 1, so they split the row evenly, and Cell finds each cell's views once by
 * id.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

/**
 * One row of the home room grid: a left and a right room cell of equal width.
 */
public class HomeItem extends LinearLayout {

	/** The views of one room cell. */
	public static final class Cell {
		public final View root;
		public final ImageView icon;
		public final TextView title;
		/** 新人 badge. */
		public final View badge;
		/** Online count. */
		public final TextView name;
		public final View divider;
		public final TextView rankView;
		public final TextView rankLabelView;

		Cell(View root) {
			this.root = root;
			icon = (ImageView) root.findViewById(R.id.home_item_icon);
			title = (TextView) root.findViewById(R.id.home_item_title);
			badge = root.findViewById(R.id.home_item_badge);
			name = (TextView) root.findViewById(R.id.home_item_online);
			divider = root.findViewById(R.id.home_item_divider);
			rankView = (TextView) root.findViewById(R.id.home_item_rank);
			// Any of these fields is null if the cell layout has no view with that id, since
			// findViewById returns null then.
			rankLabelView = (TextView) root.findViewById(R.id.home_item_rank_label);
		}
	}

	public final Cell left;
	public final Cell right;

	public HomeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with the row as parent but attachToRoot false lets the cell's layout
		// attributes resolve against a LinearLayout, while addView below attaches it with its own
		// parameters.
		left = new Cell(inflater.inflate(R.layout.home_item_cell, this, false));
		right = new Cell(inflater.inflate(R.layout.home_item_cell, this, false));
		addView(left.root, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(right.root, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}
}
