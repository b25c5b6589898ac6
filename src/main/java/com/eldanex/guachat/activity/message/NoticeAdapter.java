/*
 * Fills each notice row through the MessageRowViews holder: the head view is hidden, the name slot
 * shows the notice type, the text slot the content and the time slot the time.
 */
package com.eldanex.guachat.activity.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guachat.adapter.MessageRowViews;
import com.eldanex.guachat.bean.NoticeItem;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/**
 * The karaoke notices: title, text, time (adapter.NoticeAdapter is the live side's notice kinds).
 */
public class NoticeAdapter extends BaseListAdapter<NoticeItem> {

	public NoticeAdapter(Activity activity, ListView listView, ArrayList<NoticeItem> list) {
		super(activity);
		setList(list);
		setListView(listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// bind returns a row, new or from convertView, whose tag holds the MessageRowViews read on
		// the next line.
		View row = MessageRowViews.bind(context, convertView, parent);
		MessageRowViews views = (MessageRowViews) row.getTag();
		NoticeItem notice = items.get(position);
		views.head.setVisibility(View.GONE);
		views.name.setText(notice.getNoticeType());
		views.text.setText(notice.getContent());
		views.time.setText(notice.getTime());
		// Cleared on every bind because a reused row can still carry text from an earlier bind.
		views.extra.setText("");
		return row;
	}
}
