/*
 * Wraps a caller-owned `List<AnchorItem>` directly: count and item come straight from that list,
 * and each row's id is its position. `getView` reuses or inflates a `list_item_person_row` view
 * and fills it from the anchor at that position. The face is loaded asynchronously through the
 * `ImageLoader` passed in.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.AnchorItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Followed anchors, one a row (face, name, live or not). The rows are the page's own list, so the
 * page notifies after it changes them.
 */
public final class AnchorAdapter extends BaseAdapter {

	final List<AnchorItem> items;
	final Context context;
	final ImageLoader imageLoader;

	public AnchorAdapter(List<AnchorItem> items, Context context, ImageLoader imageLoader) {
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
		// Ids are positions, so they do not stay with an anchor when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null root means the layout's root params from XML are not
			// generated.
			convertView = View.inflate(context, R.layout.list_item_person_row, null);
		}
		AnchorItem anchor = items.get(position);
		// `displayImage` on a reused `ImageView` takes over that view, so the face requested last
		// is the one shown.
		imageLoader.displayImage(anchor.face, (ImageView) convertView.findViewById(R.id.row_face));
		((TextView) convertView.findViewById(R.id.row_name)).setText(anchor.nickname);
		((TextView) convertView.findViewById(R.id.row_desc)).setText(anchor.live ? R.string.text_live
				: R.string.text_anchor_notonline);
		return convertView;
	}
}
