/*
 * Wraps a caller-owned `List<HotItem>` directly, using positions as ids. `getView` reuses or
 * inflates a `list_item_hot` view and fills its image, title and description from the item at that
 * position. The image is loaded asynchronously through the supplied `ImageLoader`.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.Category;
import com.eldanex.guachat.model.HotItem;
import com.eldanex.guachat.model.Pager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The hot list's rows: image, title and description. The list is the page's own, so the page
 * notifies after it changes it.
 */
public final class HotListAdapter extends BaseAdapter {

	final ImageLoader imageLoader;
	final List<HotItem> items;
	final LayoutInflater inflater;
	final Category category;
	final Pager pager;

	public HotListAdapter(ImageLoader imageLoader, List<HotItem> items, Context context, Category category,
			Pager pager) {
		this.imageLoader = imageLoader;
		this.items = items;
		// The inflater is obtained once from the context, in the constructor.
		this.inflater = LayoutInflater.from(context);
		this.category = category;
		this.pager = pager;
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
		// Ids are positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with false applies the XML layout params without
			// attaching the view.
			convertView = inflater.inflate(R.layout.list_item_hot, parent, false);
		}
		HotItem item = items.get(position);
		// `displayImage` on a reused `ImageView` takes over that view, so the image requested last
		// is the one shown.
		imageLoader.displayImage(item.imageUrl, (ImageView) convertView.findViewById(R.id.hot_image));
		((TextView) convertView.findViewById(R.id.hot_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.hot_desc)).setText(item.desc);
		return convertView;
	}
}
