/*
 * Closes the city list without setting a result, unlike a city tap, which answers 100.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** The city list's title back button. */
final class CityBackClickListener implements View.OnClickListener {
	private final ShowAllProvinceItemActivity owner;

	CityBackClickListener(ShowAllProvinceItemActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
