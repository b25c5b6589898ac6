/*
 * Holds a row's title and detail text views, an icon and a remote image.
 */
package com.eldanex.guachat.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.widget.RemoteImageView;

final class ItemViewHolder {

	TextView titleText;
	TextView detailText;
	ImageView icon;
	RemoteImageView image;

}
