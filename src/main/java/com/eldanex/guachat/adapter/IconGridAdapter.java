/*
 * Grid adapter over two parallel lists of resource ids, string labels and icon drawables, where
 * cell i shows label i with icon i. Cells are recycled through a view holder.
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

import java.util.ArrayList;

public final class IconGridAdapter extends BaseAdapter {

	private ArrayList<Integer> labelIds;
	private ArrayList<Integer> iconIds;

	private Context context;

	public IconGridAdapter(Context context, ArrayList<Integer> labelIds, ArrayList<Integer> iconIds) {
		this.labelIds = labelIds;
		this.iconIds = iconIds;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count follows the label list, so the icon list must be at least as long or binding
		// throws IndexOutOfBoundsException.
		return labelIds.size();
	}

	@Override
	public Object getItem(int position) {
		return iconIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The icon drawable id doubles as the item id, so duplicate icons give duplicate ids.
		return iconIds.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder holder;
		if (convertView == null) {
			holder = new IconViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_frg_grid_item_icon, null);
			holder.label = (TextView) convertView.findViewById(R.id.home_grid_item_label);
			holder.icon = (ImageView) convertView.findViewById(R.id.home_grid_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (IconViewHolder) convertView.getTag();
		}

		
		holder.label.setText(context.getString(labelIds.get(position)));
		holder.icon.setImageResource(iconIds.get(position));

		return convertView;
	}

}
