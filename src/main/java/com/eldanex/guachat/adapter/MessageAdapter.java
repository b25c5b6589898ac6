/*
 * Shows each RoomStats as a row with its icon, formatted last-active time and title. Rows are
 * inflated once and recycled through a tagged MessageViewHolder. Every call sets all three views
 * again, so a recycled row does not keep the texts of its earlier item.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.RoomStats;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.util.TimeFormatter;
import com.eldanex.modules.widget.BaseListAdapter;

/**
 * Room message list. It uses the one ImageLoader and the display options
 * supplied by the caller.
 */
public final class MessageAdapter extends BaseListAdapter<RoomStats> {
	LayoutInflater inflater;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	com.nostra13.universalimageloader.core.DisplayImageOptions options;

	public MessageAdapter(Context context, com.nostra13.universalimageloader.core.DisplayImageOptions options) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.options = options;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	/**
	 * The id is just the position, so an item's id changes when the list is reordered.
	 */
	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		MessageViewHolder holder;
		if (view == null) {
			// With a null parent, layout parameters declared on the item's root are not applied
			// against the list.
			view = this.inflater.inflate(R.layout.mic_notice_item, null);
			holder = new MessageViewHolder();
			holder.avatar = (RemoteImageView) view
					.findViewById(R.id.mic_notice_image);
			holder.contentView = (TextView) view
					.findViewById(R.id.mic_notice_content);
			holder.timeView = (TextView) view.findViewById(R.id.mic_notice_time);
			view.setTag(holder);
		} else {
			holder = (MessageViewHolder) view.getTag();
		}

		RoomStats item = (RoomStats) list.get(position);
		// The icon loads asynchronously with the options given to the constructor.
		imageLoader.displayImage(item.iconUrl,
				holder.avatar, options);
		holder.timeView.setText(TimeFormatter.format(item.lastActiveTime));
		holder.contentView.setText(item.title);
		return view;
	}
}
