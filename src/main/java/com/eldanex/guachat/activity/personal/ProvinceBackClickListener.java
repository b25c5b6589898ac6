/*
 * Closes the region picker without setting a result, so the caller receives the default canceled
 * result rather than the 100 that "not selected" sends.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

/** The region picker's title back button. */
final class ProvinceBackClickListener implements View.OnClickListener {
	private final ShowAllProvinceActivity owner;

	ProvinceBackClickListener(ShowAllProvinceActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
