/*
 * Reuses each row view and its TextViewHolder through the view tag, inflating text_list_item only
 * for new rows.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.client.room.model.RoomUser;
import com.eldanex.guachat.R;
import com.eldanex.modules.widget.BaseListAdapter;

/**
 * Shows each RoomUser's name as a single text row.
 */
public final class TextListAdapter extends BaseListAdapter<RoomUser> {

	public TextListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextViewHolder holder = null;
		if (convertView == null) {
			holder = new TextViewHolder(this);
			convertView = View.inflate(context, R.layout.text_list_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}

		// -- 绑定数据 --
		RoomUser item = items.get(position);
		// Each position must hold a non-null user, since its name is read directly.
		holder.textView.setText(item.name);

		return convertView;
	}

}
