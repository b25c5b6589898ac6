/*
 * Copies the select-all box's state into every checked flag, then asks the list's adapter to
 * redraw so each row's checkbox picks up its new flag.
 */
package com.eldanex.guachat.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;

/** The scan dialog's "all" box checks or clears every song. */
final class SelectAllClickListener implements View.OnClickListener {
	private final LocalMusicFragment owner;
	private final CheckBox selectAllBox;
	private final ListView listView;
	private final boolean[] checked;

	SelectAllClickListener(LocalMusicFragment owner, CheckBox selectAllBox, ListView listView, boolean[] checked) {
		this.owner = owner;
		this.selectAllBox = selectAllBox;
		this.listView = listView;
		this.checked = checked;
	}

	@Override
	public void onClick(View v) {
		// A CompoundButton has already toggled when its click listener runs, so isChecked is the
		// new state. The list's adapter must be a BaseAdapter for the cast below.
		Arrays.fill(checked, selectAllBox.isChecked());
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}
}
