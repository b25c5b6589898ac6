/*
 * Adds the work's header view to the list and attaches itself in the constructor. Rows are built
 * through `MessageRowViews.bind` and filled from each `CommentItem`. A row tap passes its comment
 * to `DetailLoadHandler.onReply`.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guachat.activity.message.DetailLoadHandler;
import com.eldanex.guachat.bean.CommentItem;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/**
 * A work's comment thread under the work's header; a tap on a comment hands it to the screen to be
 * answered.
 */
public class CommentDetailAdapter extends BaseListAdapter<CommentItem> {

	/**
	 * Receives the comment of a tapped row.
	 */
	final DetailLoadHandler handler;

	public CommentDetailAdapter(Activity activity, ListView listView, ArrayList<CommentItem> list,
			DetailLoadHandler handler, View header) {
		super(activity);
		this.handler = handler;
		setList(list);
		setListView(listView);
		// The header is added before `setAdapter`, which older `ListView` versions require.
		// Passing false makes it unselectable.
		listView.addHeaderView(header, null, false);
		listView.setAdapter(this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = MessageRowViews.bind(context, convertView, parent);
		MessageRowViews views = (MessageRowViews) row.getTag();
		final CommentItem comment = items.get(position);
		views.head.setImageUrl(comment.getUserIcon());
		views.name.setText(comment.getNickname());
		views.text.setText(comment.getCommentDetail());
		// The comment time is stored as a string, so it is parsed to a long before it is
		// formatted.
		views.time.setText(AppUtils.formatTime(AppUtils.parseLong(comment.getCommentTime())));
		// The extra view is set to empty on every bind, clearing whatever a reused row held.
		views.extra.setText("");
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each bind captures the final `comment`, so a reused row replies to the comment
				// it now shows.
				handler.onReply(comment);
			}
		});
		return row;
	}
}
