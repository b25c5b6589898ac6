/*
 * Builds feed rows through `MessageRowViews.bind` and fills the holder from each `DynamicItem`:
 * head, name, combined title and text, publish time and source.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guachat.bean.DynamicItem;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/** The rows of the feed: who published what (title and text), when, from where. */
public class DynamicAdapter extends BaseListAdapter<DynamicItem> {

	public DynamicAdapter(Activity activity, ListView listView, ArrayList<DynamicItem> list) {
		super(activity);
		setList(list);
		setListView(listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = MessageRowViews.bind(context, convertView, parent);
		MessageRowViews views = (MessageRowViews) row.getTag();
		DynamicItem item = items.get(position);
		views.head.setImageUrl(item.getUserIcon());
		views.name.setText(item.getNickname());
		String title = item.getTitle();
		// A null or empty title shows only the text. Otherwise title and text are joined by a
		// space, so title "Hi" and text "there" give "Hi there".
		views.text.setText(title == null || title.length() == 0 ? item.getText() : title + " " + item.getText());
		// The publish time is shown as stored, not passed through `formatTime`.
		views.time.setText(item.getPublishTime());
		views.extra.setText(item.getFrom());
		return row;
	}
}
