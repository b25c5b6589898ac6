package com.eldanex.guachat.activity.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldanex.guachat.R;

/** The region picker's provinces, after a "not selected" row when the caller asked for one. */
final class ProvinceListAdapter extends BaseAdapter {
	private final ShowAllProvinceActivity owner;

	ProvinceListAdapter(ShowAllProvinceActivity owner) {
		this.owner = owner;
	}

	/** Rows before the first province: 1 with the "not selected" row, else 0. */
	int offset() {
		return owner.showNotSelect ? 1 : 0;
	}

	@Override
	public int getCount() {
		return owner.provinces.size() + offset();
	}

	@Override
	public Object getItem(int position) {
		return position < offset() ? null : owner.provinces.get(position - offset());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(owner).inflate(R.layout.region_item, parent, false);
		}
		TextView name = (TextView) convertView;
		if (position < offset()) {
			name.setText(R.string.not_selected);
		} else {
			name.setText(owner.provinces.get(position - offset()).name);
		}
		return convertView;
	}
}
