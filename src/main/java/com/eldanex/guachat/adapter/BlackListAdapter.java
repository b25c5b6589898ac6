/*
 * Binds `BlackUser` rows and attaches itself to the given `ListView` in the constructor, so
 * callers do not call `setAdapter` themselves. Each row's remove button passes that row's user to
 * the `Callback`. The adapter never changes its list itself, so the callback's owner removes the
 * user and refreshes.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.BlackUser;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/** The rows of the black list: head, name, signature and a button that takes the user off. */
public class BlackListAdapter extends BaseListAdapter<BlackUser> {

	/** Asked to take a user off the black list. */
	public interface Callback {
		/**
		 * Called from the remove button's click, on the UI thread, with the user bound to that
		 * row.
		 */
		void onRemove(BlackUser user);
	}

	private final Callback callback;

	public BlackListAdapter(Activity activity, ListView listView, ArrayList<BlackUser> list, Callback callback) {
		super(activity);
		this.callback = callback;
		setList(list);
		setListView(listView);
		// The data and list view are set before `setAdapter`, so the list has rows to ask for as
		// soon as it is attached.
		listView.setAdapter(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.black_list_item, parent, false);
		}
		final BlackUser user = items.get(position);
		RemoteImageView head = (RemoteImageView) convertView.findViewById(R.id.black_head);
		head.setDefaultImage(R.drawable.default_head);
		head.setImageUrl(user.getUserIcon());
		((TextView) convertView.findViewById(R.id.black_name)).setText(user.getNickname());
		((TextView) convertView.findViewById(R.id.black_signature)).setText(user.getUserSignature());
		// The listener is replaced on every bind and captures the final `user`, so a reused row
		// removes the user it now shows.
		convertView.findViewById(R.id.black_remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onRemove(user);
			}
		});
		return convertView;
	}
}
