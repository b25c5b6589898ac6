/*
 * Lists QuickMessage texts, one per row, in the platform's simple_list_item_1 layout.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.bean.QuickMessage;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/** The quick messages, one text a row. */
public class QuickMessageAdapter extends BaseListAdapter<QuickMessage> {

	public QuickMessageAdapter(Activity activity, ListView listView, ArrayList<QuickMessage> list) {
		super(activity);
		setList(list);
		setListView(listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is itself a TextView, which is why the cast below
			// works without findViewById.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(items.get(position).getText());
		return convertView;
	}
}
