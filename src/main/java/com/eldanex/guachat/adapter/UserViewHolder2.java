package com.eldanex.guachat.adapter;

import android.widget.TextView;

import com.eldanex.guachat.widget.RemoteImageView;

/**
 * Child views of one room row, cached in the row's tag.
 */
final class UserViewHolder2 {
	RemoteImageView avatar;
	TextView idView;
	TextView nameView;
}
