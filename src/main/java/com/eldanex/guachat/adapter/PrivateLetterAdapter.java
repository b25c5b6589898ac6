/*
 * Fills message_list_item rows from PrivateLetter items through MessageRowViews, which inflates a
 * row and tags it with its views only when there is no row to recycle.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guachat.bean.PrivateLetter;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/** The conversations: the friend, the latest letter and its time, the unread count. */
public class PrivateLetterAdapter extends BaseListAdapter<PrivateLetter> {

	public PrivateLetterAdapter(Activity activity, ListView listView, ArrayList<PrivateLetter> list) {
		super(activity);
		setList(list);
		setListView(listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = MessageRowViews.bind(context, convertView, parent);
		// Every row this adapter hands out comes from bind, which tags each new row, so this cast
		// finds the holder.
		MessageRowViews views = (MessageRowViews) row.getTag();
		PrivateLetter letter = items.get(position);
		views.head.setImageUrl(letter.friendIcon);
		views.name.setText(letter.friendName);
		views.text.setText(letter.text);
		views.time.setText(letter.createTime);
		// A count of zero or less leaves the note blank; e.g. 3 shows "3条未读". The text is set
		// either way so that a recycled row drops an old count.
		views.extra.setText(letter.unreadCount > 0 ? letter.unreadCount + "条未读" : "");
		return row;
	}
}
