/*
 * Caches one notice row's views, including the count button and the two views whose visibility
 * depends on the row position.
 */
package com.eldanex.guachat.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guachat.widget.RemoteImageView;

final class NoticeViewHolder {
	RemoteImageView avatar;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	Button countButton;
	View topDivider;
	View newBadge;
}
