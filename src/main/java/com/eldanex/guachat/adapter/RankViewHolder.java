/*
 * Caches a rank row's rank, name and count text views.
 */
package com.eldanex.guachat.adapter;

import android.widget.TextView;

final class RankViewHolder {
	TextView countView;
	TextView nameView;
	TextView rankView;
}
