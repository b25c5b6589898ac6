/*
 * Reuses AccompanyListAdapter's row as it is, then fills that row's song_rank view with a 1-based
 * place, shown or hidden according to showRank.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.R;

import java.util.ArrayList;

/** The rows of the ranking: the accompaniment rows, with the place in front when showRank. */
public class RankingAdapter extends AccompanyListAdapter {
	private final boolean showRank;

	public RankingAdapter(Context context, ArrayList<SongInfo> songs, ListView listView, boolean showRank) {
		super(context, songs, listView);
		this.showRank = showRank;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The rank is written after the parent has bound the row, so the parent's binding cannot
		// overwrite it.
		View view = super.getView(position, convertView, parent);
		TextView rank = (TextView) view.findViewById(R.id.song_rank);
		// Position 0 shows "1". The text is set even when the view is hidden, so showRank only
		// changes visibility.
		rank.setText(String.valueOf(position + 1));
		rank.setVisibility(showRank ? View.VISIBLE : View.GONE);
		return view;
	}
}
