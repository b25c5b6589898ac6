/*
 * Wraps a caller-owned `List<CollectionItem>` directly, using positions as ids. `getView` reuses
 * or inflates a `list_item_person_row` view and fills its face, name and online text from the room
 * at that position, loading the face through the supplied `ImageLoader`.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.CollectionItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Favourite rooms, one a row (face, name, users online). The rows are the page's own list, so the
 * page notifies after it changes them.
 */
public final class CollectionAdapter extends BaseAdapter {

	final List<CollectionItem> items;
	final Context context;
	final ImageLoader imageLoader;

	public CollectionAdapter(List<CollectionItem> items, Context context, ImageLoader imageLoader) {
		this.items = items;
		this.context = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not stay with a room when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null root means the layout's root params from XML are not
			// generated.
			convertView = View.inflate(context, R.layout.list_item_person_row, null);
		}
		CollectionItem room = items.get(position);
		imageLoader.displayImage(room.roomFace, (ImageView) convertView.findViewById(R.id.row_face));
		((TextView) convertView.findViewById(R.id.row_name)).setText(room.roomName);
		((TextView) convertView.findViewById(R.id.row_desc)).setText(context.getString(R.string.text_online, room.online));
		return convertView;
	}
}
