/*
 * Shows a fan ranking in which the rank is the row position plus one, not a value from the data.
 * Each row shows the fan name and the value of getTimestamp, and the first three rows get a
 * distinct background behind the rank number.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.FanInfo;
import com.eldanex.modules.widget.BaseListAdapter;

public final class RankAdapter extends BaseListAdapter<FanInfo> {
	LayoutInflater inflater;

	public RankAdapter(Activity activity) {
		super(activity);
		this.inflater = LayoutInflater.from(activity);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new RankViewHolder();
			view = this.inflater.inflate(R.layout.list_item_fans_rank, null);
			holder.rankView = ((TextView) view
					.findViewById(R.id.fans_index));
			holder.countView = ((TextView) view
					.findViewById(R.id.fans_ggbi));
			holder.nameView = ((TextView) view
					.findViewById(R.id.fans_name));
			view.setTag(holder);
		} else {
			holder = (RankViewHolder) view.getTag();
		}
		FanInfo fan = (FanInfo) list.get(position);
		// A null entry leaves a recycled row's texts as they were; only the rank background below
		// is still set.
		if (fan != null) {
			holder.rankView.setText(String.valueOf(position + 1));
			holder.nameView.setText(fan.getFansName());
			holder.countView.setText(String.valueOf(fan.getTimestamp()));
		}
		// Positions 0 to 2, that is ranks 1 to 3, use bg_top_index.
		if (position <= 2) {
			holder.rankView.setBackgroundResource(R.drawable.bg_top_index);
		} else {
			holder.rankView.setBackgroundResource(R.drawable.bg_other_index);
		}

		return view;
	}
}
