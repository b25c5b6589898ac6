/*
 * Each row shows a song's name and singer with a checkbox bound to checked[position]. Ticking a
 * box writes the flag back. It then recomputes whether every flag is true, so the select-all box
 * stays in step.
 */
package com.eldanex.guachat.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.LocalMusic;

import java.util.List;

/** The rows of the scan's dialog: each song with a box, checked[i] following it. */
final class ScanResultAdapter extends BaseAdapter {
	private final LocalMusicFragment owner;
	private final List<LocalMusic> songs;
	private final boolean[] checked;
	private final CheckBox selectAllBox;

	ScanResultAdapter(LocalMusicFragment owner, List<LocalMusic> songs, boolean[] checked, CheckBox selectAllBox) {
		this.owner = owner;
		this.songs = songs;
		this.checked = checked;
		this.selectAllBox = selectAllBox;
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so rows have no stable id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; only a missing one is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.list_item_local, parent, false);
		}
		LocalMusic music = songs.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(music.name);
		((TextView) convertView.findViewById(R.id.item_subtitle)).setText(music.singer);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.checkbox);
		box.setVisibility(View.VISIBLE);
		// The old listener is removed before setChecked. Otherwise, restoring a recycled row's
		// state would fire the previous row's listener and overwrite that row's flag.
		box.setOnCheckedChangeListener(null);
		box.setChecked(checked[position]);
		// The listener is rebuilt on each bind and captures this row's position, so it writes the
		// flag of the song now shown.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checked[position] = isChecked;
				// all starts true and ANDs in every flag: {true, true} gives true and {true,
				// false} gives false. An empty array gives true.
				boolean all = true;
				for (boolean one : checked) {
					all &= one;
				}
				// The select-all box stays checked only while every song is; unticking any one
				// clears it.
				selectAllBox.setChecked(all);
			}
		});
		return convertView;
	}
}
