package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A tap on a city answers the province list with result 100 and the city. */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final ShowAllProvinceItemActivity owner;

	CityItemClickListener(ShowAllProvinceItemActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("city", owner.cities.get(position));
		owner.setResult(100, intent);
		owner.finish();
	}
}
