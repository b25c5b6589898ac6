/*
 * Adapts a SingerLoader, which gives names and index letters by position, directly to a list
 * without copying them. After release the count drops to 0, so the list stops asking for rows;
 * getItem and getView read loader without a null check and rely on that.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.AccompanySearchActivity;
import com.eldanex.guachat.data.SingerLoader;

/**
 * The rows of the singer list: the name, under its index letter at the first singer of each
 * letter. A tap searches the accompaniments of the singer.
 */
public class SingerListAdapter extends BaseAdapter {
	private final Context context;
	private SingerLoader loader;

	public SingerListAdapter(Context context, SingerLoader loader) {
		this.context = context;
		this.loader = loader;
	}

	@Override
	public int getCount() {
		// A null loader counts as an empty list.
		return loader == null ? 0 : loader.getCount();
	}

	@Override
	public Object getItem(int position) {
		return loader.getName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_singer, parent, false);
		}
		final String name = loader.getName(position);
		String letter = loader.getLetter(position);
		TextView letterView = (TextView) convertView.findViewById(R.id.singer_letter);
		letterView.setText(letter);
		// The letter shows at position 0 and wherever it differs from the previous row's; e.g.
		// letters A, A, B show headers at rows 0 and 2. A null letter from the loader would throw
		// here.
		letterView.setVisibility(position == 0 || !letter.equals(loader.getLetter(position - 1)) ? View.VISIBLE : View.GONE);
		TextView nameView = (TextView) convertView.findViewById(R.id.singer_name);
		nameView.setText(name);
		// The listener sits on the name view rather than the whole row, so a tap on the letter
		// header does nothing.
		nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, AccompanySearchActivity.class).putExtra("keyword", name));
			}
		});
		return convertView;
	}

	/** Lets the singers go when the screen closes. */
	public void release() {
		loader = null;
		// notifyDataSetChanged makes the list read getCount again, which now returns 0.
		notifyDataSetChanged();
	}
}
