package com.eldanex.guachat.ui.home;

import android.app.Activity;
import android.view.View;

/**
 * Closes the first-use popup and keeps the time, so that it shows again only on another day.
 */
final class FirstUseCloseListener implements View.OnClickListener {

	final HomeFragmentGrid owner;

	FirstUseCloseListener(HomeFragmentGrid owner) {
		this.owner = owner;
	}

	static void close(HomeFragmentGrid grid) {
		grid.getActivity().getSharedPreferences("the_day_first_use", Activity.MODE_PRIVATE).edit()
				.putLong("last_use_time", System.currentTimeMillis()).commit();
		grid.firstUseDialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		close(owner);
	}
}
