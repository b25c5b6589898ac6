/*
 * Caches a category row's icon, online count and title views.
 */
package com.eldanex.guachat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RoomCategoryViewHolder {
	ImageView iconView;
	TextView countView;
	TextView titleView;
}
