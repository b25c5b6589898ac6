/*
 * Caches a room row's face image, id and name views.
 */
package com.eldanex.guachat.adapter;

import android.widget.TextView;

import com.eldanex.guachat.widget.RemoteImageView;

final class RoomInfoViewHolder {
	RemoteImageView avatar;
	TextView idView;
	TextView nameView;
}
