/*
 * Caches the label and icon views of one grid cell for reuse in getView.
 */
package com.eldanex.guachat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder {
	TextView label;
	ImageView icon;
}
