package com.eldanex.guachat.activity;

import android.database.DataSetObserver;

/** When the last selected song is gone from the list, the fragment shows its empty page. */
final class SelectedMusicDataObserver extends DataSetObserver {
	private final SelectedMusicFragment owner;

	SelectedMusicDataObserver(SelectedMusicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		if (owner.adapter.getCount() == 0) {
			owner.loadSelectedSongs();
		}
	}
}
