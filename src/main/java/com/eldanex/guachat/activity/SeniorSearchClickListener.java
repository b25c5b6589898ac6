package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.personal.ShowAllProvinceActivity;
import com.eldanex.guachat.bean.AgeRange;

/**
 * The senior search's buttons: back; search (the people search for the chosen age range "min-max",
 * sex, place "province city" and constellation, each left out when not chosen); and the choice of
 * each condition (place: the region picker with a "not selected" row, request 100).
 */
final class SeniorSearchClickListener implements View.OnClickListener {
	private final SeniorSearchActivity owner;

	SeniorSearchClickListener(SeniorSearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			owner.finish();
			break;
		case R.id.title_button_right:
			Intent intent = new Intent(owner, SquareSearchActivity.class);
			if (owner.ageIndex >= 0) {
				AgeRange range = owner.ageRanges.get(owner.ageIndex);
				intent.putExtra("I_AGE", range.minAge + "-" + range.maxAge);
			}
			String sex = owner.sexText.getText().toString();
			if (!sex.equals(owner.getString(R.string.not_selected))) {
				intent.putExtra("I_SEX", sex);
			}
			if (owner.province != null) {
				intent.putExtra("I_LOCATION", owner.province.name + " " + owner.city.name);
			}
			intent.putExtra("I_CONSTELLATION", owner.selectedLabel);
			owner.startActivity(intent);
			break;
		case R.id.age_layout:
			SeniorSearchActivity.showAgeMenu(owner);
			break;
		case R.id.sex_layout:
			SeniorSearchActivity.showSexMenu(owner);
			break;
		case R.id.constellation_layout:
			owner.showDialog(3);
			break;
		case R.id.location_layout:
			owner.startActivityForResult(new Intent(owner, ShowAllProvinceActivity.class).putExtra("show_not_select", true), 100);
			break;
		default:
			break;
		}
	}
}
