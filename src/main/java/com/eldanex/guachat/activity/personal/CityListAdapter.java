/*
 * Lists the owner's cities as inflated region_item rows, each showing the city's name.
 */
package com.eldanex.guachat.activity.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldanex.guachat.R;

/** The chosen province's cities. */
final class CityListAdapter extends BaseAdapter {
	private final ShowAllProvinceItemActivity owner;

	CityListAdapter(ShowAllProvinceItemActivity owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// Reads owner.cities on every call, so the count follows that list as it stands.
		return owner.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuses a recycled row when one is given; the layout's root must be a TextView for
			// the cast below.
			convertView = LayoutInflater.from(owner).inflate(R.layout.region_item, parent, false);
		}
		((TextView) convertView).setText(owner.cities.get(position).name);
		return convertView;
	}
}
