package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.RemoteImageView;

/**
 * The views of one row of the Message tab's lists (message_list_item): head, name, text, time and
 * a side note.
 */
public final class MessageRowViews {
	public RemoteImageView head;
	public TextView name;
	public TextView text;
	public TextView time;
	public TextView extra;

	/** The row's views, inflating the row when there is none to reuse. */
	public static View bind(Context context, View convertView, ViewGroup parent) {
		if (convertView != null) {
			return convertView;
		}
		View row = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
		MessageRowViews views = new MessageRowViews();
		views.head = (RemoteImageView) row.findViewById(R.id.item_head);
		views.name = (TextView) row.findViewById(R.id.item_name);
		views.text = (TextView) row.findViewById(R.id.item_text);
		views.time = (TextView) row.findViewById(R.id.item_time);
		views.extra = (TextView) row.findViewById(R.id.item_extra);
		views.head.setDefaultImage(R.drawable.default_head);
		row.setTag(views);
		return row;
	}
}
