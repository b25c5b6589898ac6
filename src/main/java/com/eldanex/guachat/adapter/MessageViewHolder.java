/*
 * Caches one message row's icon, content and time views.
 */
package com.eldanex.guachat.adapter;

import android.widget.TextView;

import com.eldanex.guachat.widget.RemoteImageView;

final class MessageViewHolder {
	RemoteImageView avatar;
	TextView contentView;
	TextView timeView;
}
