/*
 * Holds the name, container and icon views of one category row so a recycled row skips the
 * lookups.
 */
package com.eldanex.guachat.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CategoryViewHolder {
	TextView nameView;
	LinearLayout container;
	ImageView iconView;

}
