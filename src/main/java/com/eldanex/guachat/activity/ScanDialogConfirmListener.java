/*
 * Builds the list of chosen songs from the checked flags, hands it to LocalMusicManager, closes
 * the dialog and reloads the fragment's list. checked is indexed in step with songs: entry i tells
 * whether songs.get(i) is chosen.
 */
package com.eldanex.guachat.activity;

import android.app.Dialog;
import android.view.View;

import com.eldanex.guachat.bean.LocalMusic;
import com.eldanex.guachat.util.LocalMusicManager;

import java.util.ArrayList;
import java.util.List;

/** The scan dialog's OK button keeps the checked songs as local music and shows the list. */
final class ScanDialogConfirmListener implements View.OnClickListener {
	private final LocalMusicFragment owner;
	private final boolean[] checked;
	private final List<LocalMusic> songs;
	private final Dialog dialog;

	ScanDialogConfirmListener(LocalMusicFragment owner, boolean[] checked, List<LocalMusic> songs, Dialog dialog) {
		this.owner = owner;
		this.checked = checked;
		this.songs = songs;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		List<LocalMusic> chosen = new ArrayList<LocalMusic>();
		// songs needs at least checked.length items. For example, checked {true, false, true}
		// picks songs 0 and 2. With nothing checked, an empty list is still passed on.
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				chosen.add(songs.get(i));
			}
		}
		LocalMusicManager.addMusic(chosen);
		dialog.dismiss();
		// Calling onResume directly makes the fragment reload its list after the add.
		owner.onResume();
	}
}
