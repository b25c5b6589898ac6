package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldanex.guachat.data.Province;

/**
 * A tap on a province opens its cities (request 100); a tap on "not selected" answers the caller
 * with result 100 and no data, which clears the place.
 */
final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	private final ShowAllProvinceActivity owner;

	ProvinceItemClickListener(ShowAllProvinceActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Province province = (Province) parent.getItemAtPosition(position);
		if (province == null) {
			owner.setResult(100);
			owner.finish();
			return;
		}
		owner.selectedProvince = province;
		Intent intent = new Intent(owner, ShowAllProvinceItemActivity.class);
		intent.putExtra("pro_id", province.id);
		intent.putExtra("privence_extraname", province.name);
		owner.startActivityForResult(intent, 100);
	}
}
