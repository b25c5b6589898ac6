package com.eldanex.guachat.activity;

import android.view.View;

/** The delete question's OK: the chosen works are removed (rows and files) and the screen closes. */
final class DeleteLocalWorkListener implements View.OnClickListener {
	private final EditLocalWorkActivity owner;

	DeleteLocalWorkListener(EditLocalWorkActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.removeSelectedItems();
		owner.finish();
	}
}
