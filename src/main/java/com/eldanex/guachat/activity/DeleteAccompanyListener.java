package com.eldanex.guachat.activity;

import android.view.View;

/** The delete question's OK: the chosen songs are removed (rows and files) and the screen closes. */
final class DeleteAccompanyListener implements View.OnClickListener {
	private final EditSelectedMusicActivity owner;

	DeleteAccompanyListener(EditSelectedMusicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.removeSelectedItems();
		owner.finish();
	}
}
