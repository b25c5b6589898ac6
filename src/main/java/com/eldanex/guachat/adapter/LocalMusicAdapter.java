/*
 * Reads its list once from `LocalMusicManager.getMusic` and binds each `LocalMusic` to
 * `list_item_local`, hiding the row's checkbox. It also implements `AbsListView.OnScrollListener`
 * with empty callbacks, so registering it as the list's scroll listener changes nothing.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.LocalMusic;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.LocalMusicManager;
import com.eldanex.modules.widget.BaseListAdapter;

/** The rows of the local music: title, singer and length. */
public class LocalMusicAdapter extends BaseListAdapter<LocalMusic> implements AbsListView.OnScrollListener {

	public LocalMusicAdapter(Context context) {
		super(context);
		// The music is read only here, so later changes show only after `setList` is called again.
		setList(LocalMusicManager.getMusic());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_local, parent, false);
		}
		LocalMusic music = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(music.name);
		((TextView) convertView.findViewById(R.id.item_subtitle)).setText(music.singer);
		((TextView) convertView.findViewById(R.id.item_state)).setText(AppUtils.formatDuration(music.duration));
		// The checkbox is hidden on every bind because the shared layout carries one this list
		// does not use.
		convertView.findViewById(R.id.checkbox).setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The rows are all text, read at once: nothing waits for the scrolling to stop.
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
