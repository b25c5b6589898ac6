package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

/** The selected songs' edit button opens the screen that deletes some of them. */
final class SelectedMusicEditListener implements View.OnClickListener {
	private final SelectedMusicFragment owner;

	SelectedMusicEditListener(SelectedMusicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner.getActivity(), EditSelectedMusicActivity.class));
	}
}
